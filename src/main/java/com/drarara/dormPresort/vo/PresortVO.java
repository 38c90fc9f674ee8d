/*
 * Holds the values of one presort entry: a sex, a target id and level, a department flag, an area
 * id, bed count, cost, smoke and face strings, a list of facility strings and a bed id. Lombok
 * @Data supplies accessors plus equals and hashCode over all of these fields. The two Long ids go
 * to JSON as strings via ToStringSerializer so JavaScript clients keep them exact. beds and cost
 * are Strings here, not numbers.
 */
package com.drarara.dormPresort.vo;

import java.util.List;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * PresortVO
 */
@Data
@ApiModel(value = "PresortVO对象", description = "PresortVO对象")
public class PresortVO implements Serializable {

	/**
	 * Pinned to 1L, so Java serialization stays compatible across field changes unless this value
	 * is changed.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * sex
	 */
	@ApiModelProperty(value = "sex")
	private String sex;

	/**
	 * targetId
	 */
	@ApiModelProperty(value = "targetId")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long targetId;

	/**
	 * targetLevel
	 */
	@ApiModelProperty(value = "targetLevel")
	private String targetLevel;

	/**
	 * isDeptRes
	 */
	@ApiModelProperty(value = "isDeptRes")
	private String isDeptRes;

	/**
	 * areaId
	 */
	@ApiModelProperty(value = "areaId")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long areaId;

	/**
	 * beds
	 */
	@ApiModelProperty(value = "beds")
	private String beds;

	/**
	 * cost
	 */
	@ApiModelProperty(value = "cost")
	private String cost;

	/**
	 * smoke
	 */
	@ApiModelProperty(value = "smoke")
	private String smoke;

	/**
	 * face
	 */
	@ApiModelProperty(value = "face")
	private String face;

	/**
	 * facility
	 */
	@ApiModelProperty(value = "facility")
	private List<String> facility;

	/**
	 * 床位ID
	 */
	@ApiModelProperty(value = "床位ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long bedId;

}
