/*
 * Adds student, sex and organisation ids to the FjxxPayinfo entity for views, with Lombok
 * accessors and equals/hashCode that include the parent's fields. Each Long id is written to JSON
 * as a string through ToStringSerializer, so JavaScript clients, whose numbers lose precision
 * above 2^53, get 64-bit ids intact.
 */
package com.drarara.custom.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModelProperty;
import com.drarara.custom.entity.FjxxPayinfo;
import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * FjxxPayinfo视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "FjxxPayinfoVO对象", description = "FjxxPayinfoVO对象")
public class FjxxPayinfoVO extends FjxxPayinfo {

	private static final long serialVersionUID = 1L;

	/**
	 * 学生id
	 */
	@ApiModelProperty(value = "学生id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;

	/**
	 * 性别
	 */
	@ApiModelProperty(value = "性别")
	private String sex;

	/**
	 * 学院id
	 */
	@ApiModelProperty(value = "学院id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;

	/**
	 * 专业id
	 */
	@ApiModelProperty(value = "专业id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;

	/**
	 * 班级id
	 */
	@ApiModelProperty(value = "班级id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;

}
