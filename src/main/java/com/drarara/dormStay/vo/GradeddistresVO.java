/*
 * Links a pre-allocation target to a bed and its room by three Long ids, each written to JSON as a
 * string.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 预分床位
 */
@Data
@ApiModel(value = "GradeddistresVO对象", description = "预分床位")
public class GradeddistresVO {

	/**
	 * The string form keeps large Long ids exact in JavaScript.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "预分对象id")
	private Long targetId;

	/**
	 * Refers to the bed assigned to targetId.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "床位id")
	private Long bedId;

	/**
	 * Refers to the room containing that bed.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "房间id")
	private Long roomId;

}
