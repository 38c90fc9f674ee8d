/*
 * Carries one row of bed-count figures for a presort target: the batch, department, major and
 * class it belongs to, its level, how many beds are presorted or checked in by sex and by level,
 * and the head counts and bed needs beside them. Lombok's @Data generates the getters, setters,
 * equals, hashCode and toString, and the Swagger annotations only describe the fields in the API
 * docs. Every Long id is written to JSON as a string through ToStringSerializer, so JavaScript
 * clients, whose numbers lose precision above 2^53, still read the exact value. The counts are
 * boxed Integers, so an unset count stays null rather than 0, and arithmetic on them must check
 * for null first.
 */
package com.drarara.dormPresort.vo;

import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * PresortTargetVO
 */
@Data
@ApiModel(value = "PresortTargetVO对象", description = "PresortTargetVO对象")
public class PresortTargetVO implements Serializable {

	/**
	 * Fixes the serialization version instead of letting Java derive one from the class shape, so
	 * adding or removing one of these many count fields does not by itself make older serialized
	 * copies fail with InvalidClassException; fields absent from the stream come back null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * graduateBatchId
	 */
	@ApiModelProperty(value = "graduateBatchId")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long graduateBatchId;

	/**
	 * deptId
	 */
	@ApiModelProperty(value = "deptId")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;

	/**
	 * majorId
	 */
	@ApiModelProperty(value = "majorId")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;

	/**
	 * classId
	 */
	@ApiModelProperty(value = "classId")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;

	/**
	 * targetLevel
	 */
	@ApiModelProperty(value = "targetLevel")
	private String targetLevel;

	/**
	 * malePresortBeds
	 */
	@ApiModelProperty(value = "malePresortBeds")
	private Integer malePresortBeds;

	/**
	 * femalePresortBeds
	 */
	@ApiModelProperty(value = "femalePresortBeds")
	private Integer femalePresortBeds;

	/**
	 * maleCheckInBeds
	 */
	@ApiModelProperty(value = "maleCheckInBeds")
	private Integer maleCheckInBeds;

	/**
	 * femaleCheckInBeds
	 */
	@ApiModelProperty(value = "femaleCheckInBeds")
	private Integer femaleCheckInBeds;

	/**
	 * deptPresortBeds
	 */
	@ApiModelProperty(value = "deptPresortBeds")
	private Integer deptPresortBeds;

	/**
	 * majorPresortBeds
	 */
	@ApiModelProperty(value = "majorPresortBeds")
	private Integer majorPresortBeds;

	/**
	 * classPresortBeds
	 */
	@ApiModelProperty(value = "classPresortBeds")
	private Integer classPresortBeds;

	/**
	 * deptMalePresortBeds
	 */
	@ApiModelProperty(value = "deptMalePresortBeds")
	private Integer deptMalePresortBeds;

	/**
	 * majorMalePresortBeds
	 */
	@ApiModelProperty(value = "majorMalePresortBeds")
	private Integer majorMalePresortBeds;

	/**
	 * classMalePresortBeds
	 */
	@ApiModelProperty(value = "classMalePresortBeds")
	private Integer classMalePresortBeds;

	/**
	 * deptFemalePresortBeds
	 */
	@ApiModelProperty(value = "deptFemalePresortBeds")
	private Integer deptFemalePresortBeds;

	/**
	 * majorFemalePresortBeds
	 */
	@ApiModelProperty(value = "majorFemalePresortBeds")
	private Integer majorFemalePresortBeds;

	/**
	 * classFemalePresortBeds
	 */
	@ApiModelProperty(value = "classFemalePresortBeds")
	private Integer classFemalePresortBeds;

	/**
	 * totalNum
	 */
	@ApiModelProperty(value = "totalNum")
	private Integer totalNum;

	/**
	 * checkInBeds
	 */
	@ApiModelProperty(value = "checkInBeds")
	private Integer checkInBeds;

	/**
	 * presortBeds
	 */
	@ApiModelProperty(value = "presortBeds")
	private Integer presortBeds;

	/**
	 * needBeds
	 */
	@ApiModelProperty(value = "needBeds")
	private Integer needBeds;

	/**
	 * maleNum
	 */
	@ApiModelProperty(value = "maleNum")
	private Integer maleNum;

	/**
	 * maleNeedBeds
	 */
	@ApiModelProperty(value = "maleNeedBeds")
	private Integer maleNeedBeds;

	/**
	 * femaleNum
	 */
	@ApiModelProperty(value = "femaleNum")
	private Integer femaleNum;

	/**
	 * femaleNeedBeds
	 */
	@ApiModelProperty(value = "femaleNeedBeds")
	private Integer femaleNeedBeds;

	/**
	 * targetId
	 */
	@ApiModelProperty(value = "targetId")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long targetId;

	/**
	 * studentType
	 */
	@ApiModelProperty(value = "studentType")
	private String studentType;

	/**
	 * 目标名称
	 */
	@ApiModelProperty(value = "目标名称")
	private String targetName;

}
