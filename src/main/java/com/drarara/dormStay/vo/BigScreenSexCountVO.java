package com.drarara.dormStay.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * <p>
 * 男女住宿人数 VO
 * </p>
 */
@Data
public class BigScreenSexCountVO {

	/**
	 * 男生楼
	 */
	@ApiModelProperty(value = "男生楼")
	private Integer boyBuildings;

	/**
	 * 女生楼
	 */
	@ApiModelProperty(value = "女生楼")
	private Integer girlBuildings;

	/**
	 * 混合楼
	 */
	@ApiModelProperty(value = "混合楼")
	private Integer mixBuildings;

	/**
	 * 男生宿舍
	 */
	@ApiModelProperty(value = "男生宿舍")
	private Integer boyRooms;

	/**
	 * 男生人数
	 */
	@ApiModelProperty(value = "男生人数")
	private Integer boys;

	/**
	 * 女生宿舍
	 */
	@ApiModelProperty(value = "女生宿舍")
	private Integer girlRooms;

	/**
	 * 女生人数
	 */
	@ApiModelProperty(value = "女生人数")
	private Integer girls;

}
