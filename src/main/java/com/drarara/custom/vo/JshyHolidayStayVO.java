/*
 * View object that extends the holiday stay entity with the student's identity, the location chain
 * from area down to bed, college, major and class placement, sex, phone and a quick-search
 * keyword. Every Long ID here is written to JSON as a string through ToStringSerializer, which
 * keeps large IDs from losing precision in JavaScript clients. Two display properties, the
 * campus-park label and the full bed location, are produced by hand-written getters from the
 * stored name fields. Lombok supplies the remaining accessors and equality that includes the
 * parent entity's fields.
 */
package com.drarara.custom.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.custom.entity.JshyHolidayStay;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 假期留宿表（定制） 视图实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "JshyHolidayStayVO对象", description = "假期留宿表（示例学院定制）")
public class JshyHolidayStayVO extends JshyHolidayStay {
	/**
	 * Fixed serialization version; changing it breaks deserializing instances serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty("快捷查询关键字")
	private String queryKey;

	/**
	 * 姓名
	 */
	@ApiModelProperty("姓名")
	private String studentName;

	/**
	 * 学号
	 */
	@ApiModelProperty("学号")
	private String studentNo;

	/**
	 * 区域ID
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty("区域ID")
	private Long areaId;

	/**
	 * 校区ID
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty("校区ID")
	private Long campusId;

	/**
	 * 校区
	 */
	@ApiModelProperty("校区")
	private String campusName;

	/**
	 * 园区ID
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty("园区ID")
	private Long parkId;

	/**
	 * 园区
	 */
	@ApiModelProperty("园区")
	private String parkName;

	/**
	 * 楼宇ID
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty("楼宇ID")
	private Long buildingId;

	/**
	 * 楼宇
	 */
	@ApiModelProperty("楼宇")
	private String buildingName;

	/**
	 * 单元ID
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty("单元ID")
	private Long unitId;

	/**
	 * 单元
	 */
	@ApiModelProperty("单元")
	private String unitName;

	/**
	 * 楼层ID
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty("楼层ID")
	private Long floorId;

	/**
	 * 楼层
	 */
	@ApiModelProperty("楼层")
	private String floorName;

	/**
	 * 房间ID
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty("房间ID")
	private Long roomId;

	/**
	 * 房间
	 */
	@ApiModelProperty("房间")
	private String roomName;

	/**
	 * 床位ID
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty("床位ID")
	private Long bedId;

	/**
	 * 床位
	 */
	@ApiModelProperty("床位")
	private String bedName;

	/**
	 * 住宿状态
	 */
	@ApiModelProperty("住宿状态")
	private String stayStatus;

	/**
	 * 学院ID
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty("学院ID")
	private Long deptId;

	/**
	 * 学院
	 */
	@ApiModelProperty("学院")
	private String deptName;

	/**
	 * 专业ID
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty("专业ID")
	private Long majorId;

	/**
	 * 专业
	 */
	@ApiModelProperty("专业")
	private String majorName;

	/**
	 * 班级ID
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty("班级ID")
	private Long classId;

	/**
	 * 班级
	 */
	@ApiModelProperty("班级")
	private String className;

	/**
	 * 性别
	 */
	@ApiModelProperty("性别")
	private String sex;

	/**
	 * 手机号码
	 */
	@ApiModelProperty("手机号码")
	private String phone;

	/**
	 * 校区园区
	 */
	@ApiModelProperty("校区园区")
	private String campusParkName;

	/**
	 * 床位信息（新）
	 */
	@ApiModelProperty("床位信息（新）")
	private String bedInfoNew;

	/**
	 * Computed on every call from campusName and parkName through ResouceNameUtil, so it follows
	 * any later change to those names; Lombok skips generating this getter because it is written
	 * here, and JSON output goes through it.
	 */
	public String getCampusParkName() {
		return ResouceNameUtil.getCampusParkName(this.campusName, this.parkName);
	}

	/**
	 * Built on every call from the five location names, passed from the largest unit (building) to
	 * the smallest (bed), so all five name fields must be filled before reading it for a complete
	 * label.
	 */
	public String getBedInfoNew() {
		return ResouceNameUtil.getBuildingUnitFloorRoomBedName(this.buildingName, this.unitName, this.floorName, this.roomName, this.bedName);
	}
}
