/*
 * Holds room and bed counts for daily management statistics, with Lombok @Data generating getters,
 * setters, equals, hashCode and toString. Every field is a primitive int, so any count left unset
 * reads as 0 rather than null.
 */
package com.drarara.dormStay.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 视图实体类
 *
 *
 */
@Data
@ApiModel("日常管理")
public class ResourceBedVO {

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

	@ApiModelProperty(value = "总床位数")
	private int beds;

	/**
	 * The boy and girl check-in counts are separate fields from this total and are set
	 * independently.
	 */
	@ApiModelProperty(value = "入住床位数")
	private int checkInBeds;

	@ApiModelProperty(value = "入住男生床位数")
	private int checkInBoyBeds;

	@ApiModelProperty(value = "入住女生床位数")
	private int checkInGirlBeds;

	@ApiModelProperty(value = "空闲床位数")
	private int emptyBeds;

	@ApiModelProperty(value = "预分床位数")
	private int presortBeds;

	@ApiModelProperty(value = "临客床位数")
	private int casualstayBeds;

	@ApiModelProperty(value = "其它床位数")
	private int otherBeds;

}
