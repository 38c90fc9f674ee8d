/*
 * View object for a student checkout application: it extends the checkout entity with student,
 * dormitory and filter fields, so one object can carry both joined display data and query
 * criteria. Lombok generates the accessors, and its equals and hashCode also compare the inherited
 * entity fields.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.StudentbedCheckout;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.secure.annotation.SecureClassFlag;
import org.springblade.core.secure.annotation.SecureFieldFlag;

/**
 * 学生撤宿申请表视图实体类
 */
@Data
@ApiModel(value = "StudentbedCheckoutVO对象", description = "StudentbedCheckoutVO对象")
@SecureClassFlag
@EqualsAndHashCode(callSuper = true)
public class StudentbedCheckoutVO extends StudentbedCheckout {
    /**
     * A fixed serial version keeps the serialized form compatible as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 学生名称
     */
    private String studentName;
    private String studentNo;
    private String studentSex;
    /**
     * The identity card number, like phone, carries the field-level secure flag that pairs with
     * the class-level flag above.
     */
    @SecureFieldFlag
    private String idCard;
    private String admissionNumber;
    /**
     * 院系
     */
    private String collegeName;
    /**
     * 专业
     */
    private String majorName;
    /**
     * 学制
     */
    private String schoolYear;
    /**
     * 班级
     */
    private String classesName;
    /**
     * 学生类型
     */
    private String studentType;
    /**
     * 宿舍
     */
    private String dormInfo;
    /**
     * 区域id
     */
    private String areaId;
    /**
     * The list of area ids sits beside the single areaId string, so a query can carry one area or
     * several.
     */
    private List<Long> areaIds;
    /**
     * 楼id
     */
    private String floorId;
    /**
     * 寝室id
     */
    private String roomId;
    /**
     * 申请人
     */
    private String createUserName;
    /**
     * 学生所属学院id
     */
    private String deptId;
    /**
     * 学生专业id
     */
    private String majorId;
    /**
     * 学生查询的班级id
     */
    private String classId;
    /**
     * 入学年份
     */
    private String grade;
    /**
     * 快捷查询关键字
     */
    private String queryKey;
    /**
     * 学生电话
     */
    @ApiModelProperty(value = "手机号")
    @SecureFieldFlag
    private String phone;
    /**
     * The list of department ids sits beside the single deptId string, in the same way as areaId
     * and areaIds.
     */
    @ApiModelProperty(value = "学院")
    private List<Long> deptIds;
    @ApiModelProperty(value = "原住宿信息")
    private String oldBedInfo;
    /**
     * The status and the application time are plain strings here, not typed values.
     */
    @ApiModelProperty(value = "审核状态")
    private String flowStatus;
    @ApiModelProperty(value = "申请时间")
    private String applyTime;
    @ApiModelProperty(value = "撤销人")
    private String updateUserName;
    @ApiModelProperty(value = "撤销状态")
    private String recallStatusName;
}
