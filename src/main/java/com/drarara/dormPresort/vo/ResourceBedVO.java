/*
 * Describes one bed in the floor, room and bed resource tree: its id, state and name, a selection
 * flag, and the student on it, with both Long ids sent to JSON as strings. isSelect is a boxed
 * Boolean and so has three states (true, false, null), while isCheck is a String.
 */
package com.drarara.dormPresort.vo;

import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * ResourceBedVO
 */
@Data
@ApiModel(value = "ResourceBedVO对象", description = "ResourceBedVO对象")
public class ResourceBedVO implements Serializable {

	/**
	 * A constant version keeps Java serialization of this nested tree stable across field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * bedId
	 */
	@ApiModelProperty(value = "bedId")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long bedId;

	/**
	 * bedState
	 */
	@ApiModelProperty(value = "bedState")
	private String bedState;

	/**
	 * bedName
	 */
	@ApiModelProperty(value = "bedName")
	private String bedName;

	/**
	 * isSelect
	 */
	@ApiModelProperty(value = "isSelect")
	private Boolean isSelect;

	/**
	 * studentName
	 */
	@ApiModelProperty(value = "studentName")
	private String studentName;

	/**
	 * studentId
	 */
	@ApiModelProperty(value = "studentId")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;

	/**
	 * isCheck
	 */
	@ApiModelProperty(value = "isCheck")
	private String isCheck;

}
