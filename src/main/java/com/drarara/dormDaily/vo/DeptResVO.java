/*
 * Extends the staff management-scope entity with search and display fields: a quick-search key,
 * names of campus, park, building, floor, room, area and department, a combined resource key
 * string, and counts of managed areas, floors and rooms. The counts are held as strings, not
 * numbers.
 */
package com.drarara.dormDaily.vo;

import com.drarara.dormDaily.entity.DeptRes;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 人员管理范围视图实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "DeptResVO对象", description = "DeptResVO对象")
public class DeptResVO extends DeptRes {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快捷查询关键字")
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

	@ApiModelProperty(value = "区域")
	private String areaId;

	/**
	 * Carries several resource primary keys in one string rather than a list.
	 */
	@ApiModelProperty(value = "资源主键合集")
	private String resIds;

	@ApiModelProperty(value = "院系")
	private String deptName;

	@ApiModelProperty(value = "管理权限")
	private String resTypeName;

	@ApiModelProperty(value = "区域管理数量")
	private String areaNum;

	@ApiModelProperty(value = "楼层管理数量")
	private String floorNum;

	@ApiModelProperty(value = "房间管理数量")
	private String roomNum;

	@ApiModelProperty(value = "重置类型")
	private String restType;

	@ApiModelProperty(value = "区域名")
	private String areaName;

}
