/*
 * One result row of an adjustment, linking a stay record, a student and a bed.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class AdjustResultVO {

	/**
	 * Each ID is written to JSON as a string, so clients that parse numbers as doubles don't lose
	 * digits of large Long values.
	 */
	@ApiModelProperty(value = "住宿ID")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long studentbedId;

	@ApiModelProperty(value = "学生ID")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long studentId;

	@ApiModelProperty(value = "床位id")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long bedId;

}
