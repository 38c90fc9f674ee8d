/*
 * Extends the InspectionTotal entity with query parameters, location ids and display names for a
 * dorm inspection summary. Two fields are computed rather than stored: their hand-written getters
 * build labels from the other name fields through ResouceNameUtil. Lombok skips generating getters
 * that already exist. Jackson output and Lombok equals/hashCode therefore see the computed labels.
 */
package com.drarara.dormDaily.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.dormDaily.entity.InspectionTotal;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.NumNullJsonSerializer;

/**
 * @Description: InspectionTotalVO对象
 **/
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "InspectionTotalVO对象", description = "InspectionTotalVO对象")
public class InspectionTotalVO extends InspectionTotal {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	@ApiModelProperty(value = "日期时间段")
	private String dateRange;

	@ApiModelProperty(value = "检查结果名称")
	private String checkResultName;

	@ApiModelProperty(value = "房间名称")
	private String roomName;

	@ApiModelProperty(value = "检查人姓名")
	private String checkUserName;

	/**
	 * Non-null ids are written as JSON strings, and null ids are passed to NumNullJsonSerializer
	 * instead of Jackson's default null handling.
	 */
	@ApiModelProperty(value = "区域id")
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	private Long areaId;

	@ApiModelProperty(value = "楼层id")
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	private Long floorId;

	/**
	 * Campus and park names feed getCampusParkName.
	 */
	@ApiModelProperty(value = "校区")
	private String campusName;

	@ApiModelProperty(value = "园区")
	private String parkName;

	/**
	 * Building, unit, floor and room names feed getRoomInfoNew.
	 */
	@ApiModelProperty(value = "楼宇")
	private String buildingName;

	@ApiModelProperty(value = "单元")
	private String unitName;

	@ApiModelProperty(value = "楼层")
	private String floorName;

	@ApiModelProperty(value = "校区园区")
	private String campusParkName;

	@ApiModelProperty(value = "房间信息（新）")
	private String roomInfoNew;

	// Derived from campus and park names; the stored field is ignored
	public String getCampusParkName(){
		// A value given to setCampusParkName is kept in the field but is never returned.
		return ResouceNameUtil.getCampusParkName(this.campusName,this.parkName);
	}
	// Derived from building, unit, floor and room names; the stored field is ignored
	public String getRoomInfoNew(){
		// Changing any of the four name fields changes this result and therefore changes equality
		// between instances.
		return ResouceNameUtil.getBuildingUnitFloorRoomName(this.buildingName,this.unitName,this.floorName,this.roomName);
	}

}
