/*
 * Carries one student bed-checkout record, extending the checkout entity, and adds student,
 * organisational and dorm-location fields for display and filtering. Lombok's Data generates the
 * accessors, and EqualsAndHashCode with callSuper includes the parent's state in equality. Two
 * getters are written by hand and build their values from other name fields through
 * ResouceNameUtil, so they take the place of the generated getters. The class carries
 * SecureClassFlag, and only idCard and phone carry SecureFieldFlag.
 */
package com.drarara.dormStay.vo;

import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.dormStay.entity.StudentbedCheckout;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.secure.annotation.SecureClassFlag;
import org.springblade.core.secure.annotation.SecureFieldFlag;

/**
 * 学生退宿表 视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "StudentbedCheckoutVO对象", description = "StudentbedCheckoutVO对象")
@SecureClassFlag
public class StudentbedCheckoutVO extends StudentbedCheckout {
	private static final long serialVersionUID = 1L;

	 /**
     * 快捷查询
     */
    @ApiModelProperty(value = "快捷查询")
    private String queryKey;
	 /**
	  * 学生姓名
	  */
	 private String studentName;
	 /**
	  * 学号
	  */
	 private String studentNo;
	 /**
	  * 性别
	  */
	 private String studentSex;
	 /**
	  * 身份证号
	  */
	 @SecureFieldFlag
	 private String idCard;
	 /**
	  * 准考证号
	  */
	 private String admissionNumber;
	 /**
	  * 学院名称
	  */
	 private String collegeName;
	 /**
	  * 专业名称
	  */
	 private String majorName;
	 /**
	  * 年级
	  */
	 private String schoolYear;
	 /**
	  * 班级名称
	  */
	 private String classesName;
	 /**
	  * 学生类型
	  */
	 private String studentType;
	 /**
	  * 宿舍信息
	  */
	 private String dormInfo;
	 /**
	  * 校区
	  */
	 private String areaId;
	 /**
	  * A list-valued area field kept beside the single String areaId, and typed Long rather than
	  * String. The two are independent fields, so code that reads one does not see values set only
	  * on the other.
	  */
	 private List<Long> areaIds;
	 /**
	  * 楼层
	  */
	 private String floorId;
	 /**
	  * 房间
	  */
	 private String roomId;
	 /**
	  * 创建人
	  */
	 private String createUserName;
	 /**
	  * 学院
	  */
	 private String deptId;
	 /**
	  * 专业
	  */
	 private String majorId;
	 /**
	  * 班级
	  */
	 private String classId;
	 /**
	  * 年级
	  */
	 private String grade;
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
	  * 原住宿信息
	  */
	 @ApiModelProperty(value = "原住宿信息")
	private String oldBedInfo;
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
	  * 床位信息（新）
	  */
	 @ApiModelProperty(value = "床位信息（新）")
	private String bedInfoNew;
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
	 * Replaces the getter Lombok would generate, so a value stored with setCampusParkName is never
	 * returned here. The result is rebuilt on every call from campusName and parkName, so it
	 * follows later changes to either of them.
	 */
	public String getCampusParkName() {
		return ResouceNameUtil.getCampusParkName(campusName,parkName);
	}

	/**
	 * Uses the same pattern as getCampusParkName: the bedInfoNew field is ignored on read. The
	 * value is built on each call from the building, unit, floor, room and bed name fields, so all
	 * five must be filled before reading if the full location is wanted.
	 */
	public String getBedInfoNew() {
		return ResouceNameUtil.getBuildingUnitFloorRoomBedName(buildingName,unitName,floorName,roomName,bedName);
	}
}
