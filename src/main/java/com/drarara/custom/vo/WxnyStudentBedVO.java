/*
 * Holds one student's accommodation record for a custom dormitory view: who the student is, where
 * they sleep, and their academic placement. It places the bed in a location chain of area, campus,
 * park, building, unit, floor, room and bed, giving both an ID and a display name at most levels.
 * Lombok's @Data generates the accessors, except for the bed-info getter, which is written out so
 * that it builds its text from the stored name fields. The Long ID fields use ToStringSerializer,
 * so they reach JSON clients as strings, and large 64-bit values keep their exact digits in
 * JavaScript. The record inherits tenant scoping from TenantBasicEntity, and the ID-card and phone
 * fields are marked with SecureFieldFlag.
 */
package com.drarara.custom.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.util.ResouceNameUtil;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import org.springblade.core.mp.basic.TenantBasicEntity;
import org.springblade.core.secure.annotation.SecureFieldFlag;

/**
 * 住宿管理视图对象
 */
@Data
@ApiModel(value = "WxnyStudentBedVO对象", description = "住宿管理（示例学校定制）")
public class WxnyStudentBedVO extends TenantBasicEntity {

	/**
	 * Fixed version id for Java serialization; because it stays constant, adding or removing
	 * fields does not by itself make earlier serialized instances incompatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 查询关键字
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
	 * 证件号
	 */
	@ApiModelProperty(value = "证件号")
	@SecureFieldFlag
	private String idCard;

	/**
	 * 性别
	 */
	@ApiModelProperty(value = "性别")
	private String sex;

	/**
	 * 区域ID
	 */
	@ApiModelProperty(value = "区域ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long areaId;

	/**
	 * 校区ID
	 */
	@ApiModelProperty(value = "校区ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long campusId;

	/**
	 * 校区
	 */
	@ApiModelProperty(value = "校区")
	private String campusName;

	/**
	 * 园区ID
	 */
	@ApiModelProperty(value = "园区ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long parkId;

	/**
	 * 园区
	 */
	@ApiModelProperty(value = "园区")
	private String parkName;

	/**
	 * 楼宇ID
	 */
	@ApiModelProperty(value = "楼宇ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long buildingId;

	/**
	 * 楼宇
	 */
	@ApiModelProperty(value = "楼宇")
	private String buildingName;

	/**
	 * 单元ID
	 */
	@ApiModelProperty(value = "单元ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long unitId;

	/**
	 * 单元
	 */
	@ApiModelProperty(value = "单元")
	private String unitName;

	/**
	 * 楼层ID
	 */
	@ApiModelProperty(value = "楼层ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long floorId;

	/**
	 * 楼层
	 */
	@ApiModelProperty(value = "楼层")
	private String floorName;

	/**
	 * 房间ID
	 */
	@ApiModelProperty(value = "房间ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;

	/**
	 * 房间
	 */
	@ApiModelProperty(value = "房间")
	private String roomName;

	/**
	 * 床位ID
	 */
	@ApiModelProperty(value = "床位ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long bedId;

	/**
	 * 床位
	 */
	@ApiModelProperty(value = "床位")
	private String bedName;

	/**
	 * 校区园区
	 */
	@ApiModelProperty(value = "校区园区")
	private String campusParkName;

	/**
	 * 住宿信息
	 */
	@ApiModelProperty(value = "住宿信息")
	private String bedInfo;

	/**
	 * 住宿信息
	 */
	@ApiModelProperty(value = "住宿信息")
	private String bedInfoNew;

	/**
	 * Lombok does not generate a getter that already exists, so this one replaces it. A value
	 * passed to setBedInfoNew is stored, but every read returns a freshly built string, and that
	 * includes Jackson's JSON output. By default, Lombok's generated toString, equals and hashCode
	 * also read fields through their getters, so they see this computed value too.
	 */
	public String getBedInfoNew() {
		// Combines five names in the order building, unit, floor, room, bed, leaving out campus
		// and park. Any change to one of those five fields shows up on the next call without
		// further updates.
		return ResouceNameUtil.getBuildingUnitFloorRoomBedName(this.buildingName, this.unitName, this.floorName, this.roomName, this.bedName);
	}

	/**
	 * 民族
	 */
	@ApiModelProperty(value = "民族")
	private String nation;

	/**
	 * 个人电话
	 */
	@ApiModelProperty(value = "个人电话")
	@SecureFieldFlag
	private String personalTel;

	/**
	 * 院系id
	 */
	@ApiModelProperty(value = "院系id")
	@JsonSerialize(using = ToStringSerializer.class)
	private String deptId;

	/**
	 * 院系
	 */
	@ApiModelProperty(value = "院系")
	private String deptName;

	/**
	 * 专业id
	 */
	@ApiModelProperty(value = "专业id")
	@JsonSerialize(using = ToStringSerializer.class)
	private String majorId;

	/**
	 * 专业
	 */
	@ApiModelProperty(value = "专业")
	private String majorName;

	/**
	 * 班级id
	 */
	@ApiModelProperty(value = "班级id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;

	/**
	 * 班级
	 */
	@ApiModelProperty(value = "班级")
	private String className;

	/**
	 * 班主任
	 */
	@ApiModelProperty(value = "班主任")
	private String headmaster;

	/**
	 * 所属年级
	 */
	@ApiModelProperty(value = "所属年级")
	@JsonSerialize(using = ToStringSerializer.class)
	private Integer grade;

	/**
	 * 学生ID
	 */
	@ApiModelProperty(value = "学生ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;

	/**
	 * 本科学院
	 */
	@ApiModelProperty(value = "本科学院")
	private String undergraduateDept;

	/**
	 * 本科专业
	 */
	@ApiModelProperty(value = "本科专业")
	private String undergraduateMajor;


	/**
	 * 本科班级
	 */
	@ApiModelProperty(value = "本科班级")
	private String undergraduateClass;

	/**
	 * 本科班主任
	 */
	@ApiModelProperty(value = "本科班主任")
	private String undergraduateHeadmaster;

	/**
	 * 本科年级
	 */
	@ApiModelProperty(value = "本科年级")
	private String undergraduateGrade;

	/**
	 * 是否学工交替
	 */
	@ApiModelProperty(value = "是否学工交替")
	@JsonSerialize(using = ToStringSerializer.class)
	private Integer isStudyWorkAlternate;
}
