/*
 * Carries one student bed check-in record together with the student, class, department, location
 * and approval details that go with it, and with query filters such as queryKey, areaIds and
 * deptIds. It extends the check-in entity, and Lombok's @Data generates accessors for every field
 * except two. The getters for campusParkName and bedInfoNew are written by hand and build their
 * values from the campus, park, building, unit, floor, room and bed names. idCard and phone carry
 * @SecureFieldFlag and the class carries @SecureClassFlag, markers from the springblade secure
 * package.
 */
package com.drarara.dormStay.vo;

import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.dormStay.entity.StudentbedCheckin;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.secure.annotation.SecureClassFlag;
import org.springblade.core.secure.annotation.SecureFieldFlag;

/**
 * 实体类
 */
@Data
@ApiModel(value = "StudentbedCheckinVO对象", description = "StudentbedCheckinVO对象")
@EqualsAndHashCode(callSuper = true)
@SecureClassFlag
public class StudentbedCheckinVO extends StudentbedCheckin {
	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized under the
	 * old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 姓名
	 */
	@ApiModelProperty(value = "姓名")
	private String studentName;
	/**
	 * 性别
	 */
	@ApiModelProperty(value = "性别")
	private String studentSex;
	/**
	 * 学号
	 */
	@ApiModelProperty(value = "学号")
	private String studentNo;

	/**
	 * 身份证号
	 */
	@SecureFieldFlag
	@ApiModelProperty(value = "身份证号")
	private String idCard;
	/**
	 * 录取号
	 */
	@ApiModelProperty(value = "录取号")
	private String admissionNumber;
	/**
	 * 院系
	 */
	@ApiModelProperty(value = "院系")
	private String collegeName;
	/**
	 * 专业
	 */
	@ApiModelProperty(value = "专业")
	private String majorName;
	/**
	 * 年级
	 */
	@ApiModelProperty(value = "年级")
	private String schoolYear;
	/**
	 * 班级
	 */
	@ApiModelProperty(value = "班级")
	private String classesName;
	/**
	 * 宿舍信息
	 */
	@ApiModelProperty(value = "宿舍信息")
	private String dormInfo;
	/**
	 * 区域ID
	 */
	@ApiModelProperty(value = "区域ID")
	private String areaId;
	/**
	 * 区域Id集合
	 */
	@ApiModelProperty(value = "区域Id集合")
	private List<Long> areaIds;
	/**
	 * 楼层ID
	 */
	@ApiModelProperty(value = "楼层ID")
	private String floorId;
	/**
	 * 房间Id
	 */
	@ApiModelProperty(value = "房间Id")
	private String roomId;
	/**
	 * 操作人姓名
	 */
	@ApiModelProperty(value = "操作人姓名")
	private String createUserName;
	/**
	 * 院系
	 */
	@ApiModelProperty(value = "院系")
	private String deptId;
	/**
	 * 专业
	 */
	@ApiModelProperty(value = "专业")
	private String majorId;
	/**
	 * 班级
	 */
	@ApiModelProperty(value = "班级")
	private String classId;
	/**
	 * 年级
	 */
	@ApiModelProperty(value = "年级")
	private String grade;
	/**
	 * 查询条件
	 */
	@ApiModelProperty(value = "查询条件")
	private String queryKey;
	/**
	 * 手机号
	 */
	@ApiModelProperty(value = "手机号")
	@SecureFieldFlag
	private String phone;
	/**
	 * 学院
	 */
	@ApiModelProperty(value = "学院")
	private List<Long> deptIds;
	/**
	 * 查询条件
	 */
	@ApiModelProperty(value = "查询条件")
	private String bedInfo;
	/**
	 * 院系名称
	 */
	@ApiModelProperty(value = "院系名称")
	private String deptName;
	/**
	 * 班级名称
	 */
	@ApiModelProperty(value = "班级名称")
	private String className;
	/**
	 * 当前步骤审批权限
	 */
	@ApiModelProperty(value = "当前步骤审批权限")
	private String roleId;
	/**
	 * 是否可以审核
	 */
	@ApiModelProperty(value = "是否可以审核")
	private String isApprove;
	/**
	 * 学生状态
	 */
	@ApiModelProperty(value = "学生状态")
	private String studentState;
	/**
	 * 毕业年份
	 */
	@ApiModelProperty(value = "毕业年份")
	private String graduateYear;
	/**
	 * 入学日期
	 */
	@ApiModelProperty(value = "入学日期")
	private String enrollmentDate;
	/**
	 * 培养层次
	 */
	@ApiModelProperty(value = "培养层次")
	private String trainingLevel;
	/**
	 * 培养层次
	 */
	@ApiModelProperty(value = "培养层次")
	private String trainingLevelName;
	/**
	 * 审核状态
	 */
	@ApiModelProperty(value = "审核状态")
	private String flowStatus;
	/**
	 * 申请时间
	 */
	@ApiModelProperty(value = "申请时间")
	private String applyTime;
	/**
	 * 撤销人
	 */
	@ApiModelProperty(value = "撤销人")
	private String updateUserName;
	/**
	 * 撤销状态
	 */
	@ApiModelProperty(value = "撤销状态")
	private String recallStatusName;
	/**
	 * 校区园区
	 */
	@ApiModelProperty(value = "校区园区")
	private String campusParkName;

	/**
	 * This hand-written getter replaces the one Lombok would generate, so a value stored through
	 * setCampusParkName is never returned. To change the result, set campusName and parkName
	 * instead. The two fields are declared further down, but declaration order does not matter for
	 * this read.
	 */
	public String getCampusParkName() {
		// Reads both names at call time, so the result follows later changes to either field; how
		// the two are joined, and how a null name is handled, is decided inside ResouceNameUtil.
		return ResouceNameUtil.getCampusParkName(campusName,parkName);
	}

	/**
	 * 床位信息（新）
	 */
	@ApiModelProperty(value = "床位信息（新）")
	private String bedInfoNew;

	/**
	 * Same pattern as getCampusParkName: the bedInfoNew field is shadowed and the value is rebuilt
	 * on every call from the five location name fields. This makes it distinct from the older
	 * bedInfo field, which keeps whatever was set.
	 */
	public String getBedInfoNew() {
		// Arguments run from outermost to innermost (building, unit, floor, room, bed) and must
		// stay in this order to match the utility's parameters; swapping two same-typed names
		// would compile but give a wrong label.
		return ResouceNameUtil.getBuildingUnitFloorRoomBedName(buildingName,unitName,floorName,roomName,bedName);
	}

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
	 * 房间
	 */
	@ApiModelProperty(value = "房间")
	private String roomName;
	/**
	 * 床位
	 */
	@ApiModelProperty(value = "床位")
	private String bedName;
	/**
	 * 审批状态
	 */
	@ApiModelProperty(value = "审批状态-示范校")
	private String approvalStatusHh;
	/**
	 * 最后审批人姓名
	 */
	@ApiModelProperty(value = "最后审批人姓名")
	private String teacherName;
}
