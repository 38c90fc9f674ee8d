/*
 * Extends the delay-stay entity with student, organisation and dormitory-location fields and a
 * quick-search keyword for API requests and responses. Lombok generates accessors, and its
 * equality includes the superclass fields. Jackson writes the four ID fields out as JSON strings
 * through ToStringSerializer. Two getters are hand-written: they build combined labels from the
 * name fields rather than returning their own stored values.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.dormStay.entity.DelayStay;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * DelayStayVO对象
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value="DelayStayVO对象", description="DelayStayVO对象")
public class DelayStayVO extends DelayStay {

	private static final long serialVersionUID = 1L;

	/**
	 * Free-text quick-search keyword, carried next to the entity fields.
	 */
	@ApiModelProperty(value="快捷查询关键字")
	private String queryKey;

	/**
	 * 区域
	 */
	@ApiModelProperty("区域Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long areaId;

	/**
	 * 学院
	 */
	@ApiModelProperty("院系")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;

	/**
	 * 专业
	 */
	@ApiModelProperty("专业")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;

	/**
	 * 班级
	 */
	@ApiModelProperty("班级")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;

	/**
	 * 年级
	 */
	@ApiModelProperty("年级")
	private String grade;

	/**
	 * 性别
	 */
	@ApiModelProperty("性别")
	private String sex;

	/**
	 * 培养层次
	 */
	@ApiModelProperty("培养层次")
	private String trainingLevel;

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
	 * 床位
	 */
	@ApiModelProperty("床位")
	private String bedInfo;

	/**
	 * 学院
	 */
	@ApiModelProperty("学院")
	private String deptName;

	/**
	 * 专业
	 */
	@ApiModelProperty("专业")
	private String majorName;

	/**
	 * 班级
	 */
	@ApiModelProperty("班级")
	private String className;


	/**
	 * 校区
	 */
	@ApiModelProperty("校区")
	private String campusName;
	/**
	 * 园区
	 */
	@ApiModelProperty("园区")
	private String parkName;

	/**
	 * 楼宇
	 */
	@ApiModelProperty("楼宇")
	private String buildingName;
	/**
	 * 单元
	 */
	@ApiModelProperty("单元")
	private String unitName;
	/**
	 * 楼层
	 */
	@ApiModelProperty("楼层")
	private String floorName;
	/**
	 * 房间
	 */
	@ApiModelProperty("房间")
	private String roomName;
	/**
	 * 床位
	 */
	@ApiModelProperty("床位")
	private String bedName;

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
	 * 审批状态
	 */
	@ApiModelProperty("审批状态")
	private String approvalStatus;

	/**
	 * This replaces the Lombok getter, so a value set through setCampusParkName is never returned.
	 * The label is rebuilt from campusName and parkName on every call, including when Jackson
	 * serializes the object.
	 */
	public String getCampusParkName() {
		return ResouceNameUtil.getCampusParkName(campusName, parkName);
	}

	/**
	 * This likewise ignores the stored field and joins the building, unit, floor, room and bed
	 * names, in that order. The separate bedInfo field is unaffected.
	 */
	public String getBedInfoNew() {
		return ResouceNameUtil.getBuildingUnitFloorRoomBedName(buildingName, unitName, floorName, roomName, bedName);
	}
}
