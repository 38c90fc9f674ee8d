/*
 * Check-in location as returned to clients: the LocationCheckIn columns plus a search keyword and
 * the position's name, description, longitude and latitude. The coordinates are strings, so
 * parsing and range checks fall to whoever reads them.
 */
package com.drarara.stuwork.daily.vo;

import com.drarara.stuwork.daily.entity.LocationCheckIn;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 日常服务签到位置表 视图对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "LocationCheckInVO对象", description = "日常服务签到位置表")
public class LocationCheckInVO extends LocationCheckIn {

	/**
	 * Serial version fixed at 1 for serialization compatibility.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 位置名称
	 */
	@ApiModelProperty(value = "位置名称")
	private String positionName;

	/**
	 * 位置描述
	 */
	@ApiModelProperty(value = "位置描述")
	private String positionDescription;

	/**
	 * 经度
	 */
	@ApiModelProperty(value = "经度")
	private String positionLongitude;

	/**
	 * 纬度
	 */
	@ApiModelProperty(value = "纬度")
	private String positionLatitude;
}
