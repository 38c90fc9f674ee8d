package com.drarara.dormStay.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * <p>
 * 首页总计 VO
 * </p>
 */
@Data
public class BigScreenBuildingCountVO {

	/**
	 * 园区
	 */
	@ApiModelProperty(value = "园区")
	private String parkName;


	/**
	 * 楼宇名称
	 */
	@ApiModelProperty(value = "楼宇名称")
	private String buildingName;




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
	 * 入住人数
	 */
	@ApiModelProperty(value = "入住人数")
	private Integer useBeds;

	/**
	 * 临客数
	 */
	@ApiModelProperty(value = "临客数")
	private Integer casualstays;


}
