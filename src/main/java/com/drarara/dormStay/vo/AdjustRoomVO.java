/*
 * Per-room summary for an adjustment: a room's student count and bed count, each paired with a
 * string of the matching keys.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 *  调宿房间视图实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class AdjustRoomVO {


	@ApiModelProperty(value = "房间")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long roomId;

	@ApiModelProperty(value = "人数")
	private int students;

	/**
	 * The three key fields are plain strings, not lists, so any consumer must split them itself.
	 */
	@ApiModelProperty(value = "主键集合")
	private String ids;

	@ApiModelProperty(value = "学生主键集合")
	private String studentIds;

	@ApiModelProperty(value = "床位数")
	private int beds;

	@ApiModelProperty(value = "床位主键集合")
	private String bedIds;

}
