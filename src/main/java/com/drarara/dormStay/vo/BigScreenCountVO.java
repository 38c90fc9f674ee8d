package com.drarara.dormStay.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * <p>
 * 首页总计 VO
 * </p>
 */
@Data
public class BigScreenCountVO {

	/**
	 * 楼宇数
	 */
	@ApiModelProperty(value = "楼宇数")
	private Integer buildings;

	/**
	 * 房间总数
	 */
	@ApiModelProperty(value = "房间总数")
	private Integer rooms;

	/**
	 *床位总数
	 */
	@ApiModelProperty(value = "床位总数")
	private Integer beds;

	/**
	 * 使用床位总数
	 */
	@ApiModelProperty(value = "使用床位总数")
	private Integer useBeds;

	/**
	 * 空闲床位总数
	 */
	@ApiModelProperty(value = "空闲床位总数")
	private Integer freeBeds;

	/**
	 * 占满房间
	 */
	@ApiModelProperty(value = "占满房间")
	private Integer fullRooms;

	/**
	 * 零星房间
	 */
	@ApiModelProperty(value = "零星房间")
	private Integer availableRooms;

	/**
	 * 空闲房间
	 */
	@ApiModelProperty(value = "空闲房间")
	private Integer emptyRooms;


}
