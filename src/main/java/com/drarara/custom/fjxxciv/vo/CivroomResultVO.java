/*
 * Carries one dormitory inspection result to and from the API by extending the CivroomResult
 * entity with query filters (time range and area, floor, room, department, major and class IDs),
 * location display names, deduction details and previous, current and next room maps. Lombok
 * supplies the accessors, except that the campus-park name and the new-style room info are
 * computed on read from the separate name fields.
 */
package com.drarara.custom.fjxxciv.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.custom.fjxxciv.entity.CivroomResult;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.util.List;
import java.util.Map;

/**
 * Equality and hash code also compare the inherited CivroomResult fields, not only the fields
 * declared here.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CivroomResultVO对象", description = "CivroomResultVO对象")
public class CivroomResultVO extends CivroomResult {

	private static final long serialVersionUID = 1L;
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 查询参数
	 */
	@ApiModelProperty(value = "宿舍")
	private String roomName;
	@ApiModelProperty(value = "检查人")
	private String checker;
	@ApiModelProperty(value = "检查结果")
	private String resultValue;

	/* 相关资源*/
	@ApiModelProperty(value = "校区园区")
	private String campusParkName;
	@ApiModelProperty(value = "校区")
	private String campusName;
	@ApiModelProperty(value = "园区")
	private String parkName;
	@ApiModelProperty(value = "楼宇")
	private String buildingName;
	@ApiModelProperty(value = "单元")
	private String unitName;
	@ApiModelProperty(value = "楼层")
	private String floorName;
	@ApiModelProperty(value = "房间信息（新）")
	private String roomInfoNew;
	@ApiModelProperty(value = "所属院系")
	private String deptName;
	/* 查询条件*/
	@ApiModelProperty(value = "查询开始时间")
	private String startTime;
	@ApiModelProperty(value = "查询结束时间")
	private String endTime;
	/**
	 * Long IDs are written to JSON as strings so that JavaScript clients, whose numbers are exact
	 * only up to 2^53, keep every digit; the same holds for each of the six ID fields below.
	 */
	@ApiModelProperty(value = "区域id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long areaId;
	@ApiModelProperty(value = "楼层id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long floorId;
	@ApiModelProperty(value = "房间id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;
	@ApiModelProperty(value = "学院ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;
	@ApiModelProperty(value = "专业ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;
	@ApiModelProperty(value = "班级ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;

	// 房间名字全称
	@ApiModelProperty(value = "房间全名")
	private String roomInfo;

	// 扣分详情
	@ApiModelProperty(value = "扣分详情内务卫生")
	private List<CivroomDeatilVO> deatilList1;

	/**
	 * The four deduction lists split the details by category: housekeeping hygiene, safety
	 * awareness, civil behaviour and dormitory culture.
	 */
	@ApiModelProperty(value = "扣分详情安全意识")
	private List<CivroomDeatilVO> deatilList2;

	@ApiModelProperty(value = "扣分详情文明行为")
	private List<CivroomDeatilVO> deatilList3;

	@ApiModelProperty(value = "扣分详情舍风建设")
	private List<CivroomDeatilVO> deatilList4;

	@ApiModelProperty(value = "日期")
	private String date;

	@ApiModelProperty(value = "上一间")
	Map<String,Object> lastRoom;

	@ApiModelProperty(value = "当前")
	Map<String,Object> thisRoom;

	@ApiModelProperty(value = "下一间")
	Map<String,Object> nextRoom;

	/**
	 * Lombok keeps this hand-written getter, so a value stored through setCampusParkName is never
	 * returned; the name is rebuilt from campusName and parkName on every call, and getRoomInfoNew
	 * does the same.
	 */
	public String getCampusParkName() {
		return ResouceNameUtil.getCampusParkName(campusName, parkName);
	}

	public String getRoomInfoNew() {
		return ResouceNameUtil.getBuildingUnitFloorRoomName(buildingName, unitName, floorName, roomName);
	}

}
