/*
 * Carries daily-management statistics for dormitory resources as plain counts: buildings, rooms
 * split into full, partly free and empty, beds split by occupancy and kind, and non-student rooms.
 */
package com.drarara.dormStay.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString. Every field is a primitive
 * int, so any count left unset reads 0 rather than null, and equality compares only these fields.
 */
@Data
@ApiModel("日常管理")
public class ResourceDetailVO {
	/**
	 * 楼宇数
	 */
	@ApiModelProperty(value = "楼宇数")
	private int buildingNum;
	/**
	 * 房间数
	 */
	@ApiModelProperty(value = "房间数")
	private int roomsNum;
	/**
	 * 占满房间
	 */
	@ApiModelProperty(value = "占满房间")
	private int fullRoomsNum;
	/**
	 * 零星房间
	 */
	@ApiModelProperty(value = "零星房间")
	private int availableRoomsNum;
	/**
	 * 空闲房间
	 */
	@ApiModelProperty(value = "空闲房间")
	private int emptyRoomsNum;
	/**
	 * 总床位数
	 */
	@ApiModelProperty(value = "总床位数")
	private int bedsNum;
	/**
	 * 入住床位数
	 */
	@ApiModelProperty(value = "入住床位数")
	private int checkInBedsNum;
	/**
	 * 空闲床位数
	 */
	@ApiModelProperty(value = "空闲床位数")
	private int emptyBedsNum;
	/**
	 * 预分床位数
	 */
	@ApiModelProperty(value = "预分床位数")
	private int presortBeds;
	/**
	 * 临客床位数
	 */
	@ApiModelProperty(value = "临客床位数")
	private int casualstayBeds;
	/**
	 * 其它床位数
	 */
	@ApiModelProperty(value = "其它床位数")
	private int otherBeds;
	/**
	 * 使用床位数
	 */
	@ApiModelProperty(value = "使用床位数")
	private int useBeds;
	/**
	 * 非学生宿舍房间数
	 */
	@ApiModelProperty(value = "非学生宿舍房间数")
	private int otherRooms;

}
