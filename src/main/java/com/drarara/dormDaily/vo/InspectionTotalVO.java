/*
 * Extends the inspection total entity with extra fields for display and querying: a quick-search
 * key, a date range, a permission filter string, location ids and names, and room and personal
 * deduction values. Lombok's @Data generates accessors for every field except the two getters
 * written here, and equality also compares the parent's fields. Those two getters build their
 * values through ResouceNameUtil from the separate name fields, so a serialized object reports the
 * composed names and not whatever was stored in campusParkName or roomInfoNew.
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
 * InspectionTotalVO对象
 */

@Data
@ApiModel(value = "InspectionTotalVO对象", description = "InspectionTotalVO对象")
@EqualsAndHashCode(callSuper = true)
public class InspectionTotalVO extends InspectionTotal {

	private static final long serialVersionUID = 1L;
	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	/**
	 * 日期时间段
	 */
	@ApiModelProperty(value = "日期时间段")
	private String dateRange;
	/**
	 * 检查结果名称
	 */
	@ApiModelProperty(value = "检查结果名称")
	private String checkResultName;
	/**
	 * 房间名称
	 */
	@ApiModelProperty(value = "房间名称")
	private String roomName;
	/**
	 * 检查人姓名
	 */
	@ApiModelProperty(value = "检查人姓名")
	private String checkUserName;
	/**
	 * 区域id
	 */
	@ApiModelProperty(value = "区域id")
	@JsonSerialize(using = ToStringSerializer.class,nullsUsing= NumNullJsonSerializer.class)
	private Long areaId;
	/**
	 * 楼层id
	 */
	@ApiModelProperty(value = "楼层id")
	@JsonSerialize(using = ToStringSerializer.class,nullsUsing= NumNullJsonSerializer.class)
	private Long floorId;
	/**
	 * 校区
	 */
	@ApiModelProperty(value = "校区")
	private String campusName;
	/**
	 * 园区
	 */
	@ApiModelProperty(value = "园区")
	private String parkName;
	/**
	 * 楼宇
	 */
	@ApiModelProperty(value = "楼宇")
	private String buildingName;
	/**
	 * 单元
	 */
	@ApiModelProperty(value = "单元")
	private String unitName;
	/**
	 * 楼层
	 */
	@ApiModelProperty(value = "楼层")
	private String floorName;
	/**
	 * 校区园区
	 */
	@ApiModelProperty(value = "校区园区")
	private String campusParkName;
	/**
	 * 房间信息（新）
	 */
	@ApiModelProperty(value = "房间信息（新）")
	private String roomInfoNew;
	/**
	 * 权限过滤
	 */
	@ApiModelProperty(value = "权限过滤")
	private String sql;
	/**
	 * Boxed Float, so an unset deduction stays null rather than 0.
	 */
	@ApiModelProperty(value = "宿舍扣分")
	private Float deductPointsRoom;
	@ApiModelProperty(value = "个人扣分")
	private Float deductPoints;

	/**
	 * Computed on each call from campusName and parkName, so a value passed to setCampusParkName
	 * is not what this getter returns.
	 */
	public String getCampusParkName() {
		return ResouceNameUtil.getCampusParkName(campusName, parkName);
	}

	/**
	 * Combined on each call from the building, unit, floor and room names in that order; the
	 * stored roomInfoNew field is not read here.
	 */
	public String getRoomInfoNew(){

		return ResouceNameUtil.getBuildingUnitFloorRoomName(buildingName,unitName, floorName, roomName);
	}

}
