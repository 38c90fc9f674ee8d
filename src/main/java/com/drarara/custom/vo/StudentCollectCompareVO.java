/*
 * Carries one student's identity, academic placement and dormitory assignment (campus, park,
 * building, unit, floor, room, bed), each level as an id plus a display name, for the bed
 * comparison screen. Lombok's @Data generates accessors for every field except the two with
 * hand-written getters, which derive their values from the name fields. Every Long id, and the
 * isUnusual flag, goes out in JSON as a string through ToStringSerializer, which keeps large ids
 * exact for JavaScript clients that parse numbers as doubles.
 */
package com.drarara.custom.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.util.ResouceNameUtil;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import org.springblade.core.mp.basic.TenantBasicEntity;

/**
 * StudentCollectCompareVO视图实体类
 *
 *
 */
@Data
@ApiModel(value = "StudentCollectCompareVO对象", description = "床位对比（示例学校定制）")
public class StudentCollectCompareVO extends TenantBasicEntity {

	/**
	 * Fixed version id, so that serialized instances stay compatible as long as the field layout
	 * is kept compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	/**
	 * 姓名
	 */
	@ApiModelProperty(value = "姓名")
	private String studentName;
	/**
	 * 学号
	 */
	@ApiModelProperty(value = "学号")
	private String studentNo;
	/**
	 * 性别
	 */
	@ApiModelProperty(value = "性别")
	private String sex;
	/**
	 * 年级
	 */
	@ApiModelProperty(value = "年级")
	private String grade;
	/**
	 * 学院id
	 */
	@JsonSerialize(
			using = ToStringSerializer.class
	)
	@ApiModelProperty(value = "院系id")
	private Long deptId;
	/**
	 * 学院
	 */
	@ApiModelProperty(value = "院系")
	private String deptName;
	/**
	 * 专业id
	 */
	@JsonSerialize(
			using = ToStringSerializer.class
	)
	@ApiModelProperty(value = "专业id")
	private Long majorId;
	/**
	 * 专业
	 */
	@ApiModelProperty(value = "专业")
	private String majorName;
	/**
	 * 班级id
	 */
	@JsonSerialize(
			using = ToStringSerializer.class
	)
	@ApiModelProperty(value = "班级id")
	private Long classId;
	/**
	 * 班级
	 */
	@ApiModelProperty(value = "班级")
	private String className;
	/**
	 * 区域ID
	 */
	@JsonSerialize(
			using = ToStringSerializer.class
	)
	@ApiModelProperty(value = "区域ID")
	private Long areaId;
	/**
	 * 校区ID
	 */
	@JsonSerialize(
			using = ToStringSerializer.class
	)
	@ApiModelProperty(value = "校区ID")
	private Long campusId;
	/**
	 * 校区
	 */
	@ApiModelProperty(value = "校区")
	private String campusName;
	/**
	 * 园区ID
	 */
	@JsonSerialize(
			using = ToStringSerializer.class
	)
	@ApiModelProperty(value = "园区ID")
	private Long parkId;
	/**
	 * 园区
	 */
	@ApiModelProperty(value = "园区")
	private String parkName;
	/**
	 * 楼宇ID
	 */
	@JsonSerialize(
			using = ToStringSerializer.class
	)
	@ApiModelProperty(value = "楼宇ID")
	private Long buildingId;
	/**
	 * 楼宇
	 */
	@ApiModelProperty(value = "楼宇")
	private String buildingName;
	/**
	 * 单元ID
	 */
	@JsonSerialize(
			using = ToStringSerializer.class
	)
	@ApiModelProperty(value = "单元ID")
	private Long unitId;
	/**
	 * 单元
	 */
	@ApiModelProperty(value = "单元")
	private String unitName;
	/**
	 * 楼层ID
	 */
	@JsonSerialize(
			using = ToStringSerializer.class
	)
	@ApiModelProperty(value = "楼层ID")
	private Long floorId;
	/**
	 * 楼层
	 */
	@ApiModelProperty(value = "楼层")
	private String floorName;
	/**
	 * 房间ID
	 */
	@JsonSerialize(
			using = ToStringSerializer.class
	)
	@ApiModelProperty(value = "房间ID")
	private Long roomId;
	/**
	 * 房间
	 */
	@ApiModelProperty(value = "房间")
	private String roomName;
	/**
	 * 床位ID
	 */
	@JsonSerialize(
			using = ToStringSerializer.class
	)
	@ApiModelProperty(value = "床位ID")
	private Long bedId;
	/**
	 * 床位
	 */
	@ApiModelProperty(value = "床位")
	private String bedName;

	/**
	 * 采集校区/园区
	 */
	@ApiModelProperty(value = "采集校区园区")
	private String campusParkName;

	/**
	 * 采集床位
	 */
	@ApiModelProperty(value = "采集床位")
	private String bedInfo;

	/**
	 * 是否异常
	 */
	@ApiModelProperty(value = "是否异常")
    @JsonSerialize(using = ToStringSerializer.class)
	private Integer isUnusual;

	/**
	 * Lombok does not generate a getter that is already written, so this one wins and the stored
	 * campusParkName field is ignored on read. A value passed to setCampusParkName never reaches
	 * callers or Jackson, which serializes through this getter. The result is rebuilt from
	 * campusName and parkName on every call, so those two must be filled before serialization.
	 */
	public String getCampusParkName() {
		return ResouceNameUtil.getCampusParkName(campusName, parkName);
	}

	/**
	 * Same pattern as getCampusParkName: the stored bedInfo is ignored, and the label is rebuilt
	 * from the five names in hierarchy order, building, unit, floor, room, bed. Changing the
	 * argument order changes the label text.
	 */
	public String getBedInfo() {
		return ResouceNameUtil.getBuildingUnitFloorRoomBedName(buildingName, unitName, floorName, roomName, bedName);
	}
}
