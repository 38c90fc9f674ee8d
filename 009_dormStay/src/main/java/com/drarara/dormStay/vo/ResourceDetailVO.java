/*
 * Holds dormitory resource totals as plain int fields: buildings, rooms grouped by occupancy, and
 * beds grouped by use. Lombok @Data generates accessors, equals, hashCode and toString, and
 * Swagger annotations document each field.
 */
package com.drarara.dormStay.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(value = "日常管理")
public class ResourceDetailVO {

	@ApiModelProperty(value = "楼宇数")
	private int buildingNum;

	@ApiModelProperty(value = "房间数")
	private int roomsNum;

	@ApiModelProperty(value = "占满房间")
	private int fullRoomsNum;

	/**
	 * The API label describes partly occupied rooms.
	 */
	@ApiModelProperty(value = "零星房间")
	private int availableRoomsNum;

	@ApiModelProperty(value = "空闲房间")
	private int emptyRoomsNum;

	@ApiModelProperty(value = "总床位数")
	private int bedsNum;

	@ApiModelProperty(value = "入住床位数")
	private int checkInBedsNum;

	@ApiModelProperty(value = "空闲床位数")
	private int emptyBedsNum;

	/**
	 * The JSON key is presortBeds, without the Num suffix most fields use; any int here is 0 until
	 * set.
	 */
	@ApiModelProperty(value = "预分床位数")
	private int presortBeds;

	@ApiModelProperty(value = "临客床位数")
	private int casualstayBeds;

	@ApiModelProperty(value = "其它床位数")
	private int otherBeds;

	@ApiModelProperty(value = "使用床位数")
	private int useBeds;
}
