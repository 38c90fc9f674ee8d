/*
 * Extends the UserBuilding entity with a quick-query key and readable campus, park, building,
 * floor and room names, plus area and resource ids held as strings. ResUserVO keeps a list of
 * these objects. Lombok makes the accessors, and equality also compares UserBuilding's fields.
 */
package com.drarara.dormDaily.vo;

import com.drarara.dormDaily.entity.UserBuilding;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * userBuding实体VO类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "UserBuildingVO对象", description = "UserBuildingVO对象")
public class ResUserBuildingVO extends UserBuilding {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快捷查询")
	private String queryKey;
	@ApiModelProperty(value = "校区")
	private String campusName;
	@ApiModelProperty(value = "园区")
	private String parkName;
	@ApiModelProperty(value = "楼宇（单元）")
	private String buildingName;
	@ApiModelProperty(value = "楼层")
	private String floorName;
	@ApiModelProperty(value = "房间")
	private String roomName;
	/**
	 * ResUserVO also declares an areaId field of its own.
	 */
	@ApiModelProperty(value = "区域")
	private String areaId;
	@ApiModelProperty(value = "资源")
	private String resId;
}
