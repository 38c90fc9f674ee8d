/*
 * Holds room and bed counts for a daily-management summary, as plain int fields with
 * Lombok-generated accessors.
 */
package com.drarara.dormStay.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @Description 日常管理
 **/
@Data
@ApiModel(value = "日常管理")
public class ResourceBedVO {

	/**
	 * Every count is a primitive int, so a value never set reads as 0.
	 */
	@ApiModelProperty(value = "房间数")
	private int rooms;

	@ApiModelProperty(value = "占满房间")
	private int fullRooms;

	@ApiModelProperty(value = "零星房间")
	private int availableRooms;

	@ApiModelProperty(value = "空闲房间")
	private int emptyRooms;

	@ApiModelProperty(value = "无床位房间")
	private int noBedRooms;

	/**
	 * The bed counts are separate fields with no link to the room counts.
	 */
	@ApiModelProperty(value = "总床位数")
	private int beds;

	@ApiModelProperty(value = "入住床位数")
	private int checkInBeds;

	@ApiModelProperty(value = "空闲床位数")
	private int emptyBeds;

	@ApiModelProperty(value = "预分床位数")
	private int presortBeds;

	@ApiModelProperty(value = "临客床位数")
	private int casualstayBeds;

	@ApiModelProperty(value = "其它床位数")
	private int otherBeds;

}
