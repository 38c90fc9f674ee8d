/*
 * Describes one facility in a room: its id, the id of the room that owns it, the facility name and
 * a quantity. Both ids go to JSON as strings through ToStringSerializer, and facilityNum is a
 * nullable Integer, so an unset count arrives as null rather than zero.
 */
package com.drarara.basedata.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 房间设施
 */
@Data
@ApiModel(value = "RoomsFacilityVO对象", description = "房间设施")
public class RoomsFacilityVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "主键")
	private Long id;
	/**
	 * 房间id
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "房间id")
	private Long roomId;
	/**
	 * 设施名称
	 */
	@ApiModelProperty(value = "设施名称")
	private String facilityName;
	/**
	 * 设施数量
	 */
	@ApiModelProperty(value = "设施数量")
	private Integer facilityNum;

}
