/*
 * Maps one row of the dorm_studentbed_checkout table through MyBatis-Plus, recording a student's
 * request to leave a dorm bed: the student and bed, links to the earlier lodging and check-in
 * records, approval-flow identifiers and status, the actual leave date and access-retention date,
 * off-campus lodging details, contact, bank and ID numbers, and a refund amount. Lombok @Data
 * generates the accessors, and equals/hashCode compare only fields declared here, ignoring those
 * inherited from BasicEntity. The Long ids are written to JSON as strings, so JavaScript clients
 * keep 64-bit values that exceed a double's exact integer range. Both dates bind from request
 * parameters and serialize to JSON as yyyy-MM-dd, so any time of day is dropped. The fid, taskId
 * and teacherName fields name their columns FID, TASK_ID and TEACHER_NAME explicitly, while the
 * other fields rely on the framework's column naming rule.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * StudentbedCheckout实体
 *
 * @ClassName :StudentbedCheckout
 */
@Data
@TableName("dorm_studentbed_checkout")
@ApiModel(value = "StudentbedCheckout对象", description = "StudentbedCheckout对象")
@EqualsAndHashCode(callSuper = false)
public class StudentbedCheckout extends BasicEntity implements Serializable {
    /**
     * A fixed version id keeps Java serialization compatible as fields change; altering it makes
     * deserializing older serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /* 学生信息Id */
    @JsonSerialize(using = ToStringSerializer.class)
    @ApiModelProperty(value = "学生ID")
    private Long studentId;

    /* 床位信息Id */
    @JsonSerialize(using = ToStringSerializer.class)
    @ApiModelProperty(value = "床位ID")
    private Long bedId;

    /* 退宿类别 */
    @ApiModelProperty(value = "退宿类别")
    private String checkoutReason;

    /* 流程ID */
    @ApiModelProperty(value = "流程ID")
    private String flowId;

    /* 流程状态 */
    @ApiModelProperty(value = "流程状态")
    private String approvalStatus;

    /* 上传附件 */
    @ApiModelProperty(value = "上传附件")
    private String checkoutFile;

    /* 退宿原因 */
    @ApiModelProperty(value = "退宿原因")
    private String checkoutRemark;

    /* 联系电话 */
    @ApiModelProperty(value = "联系电话")
    private String studentPhone;

    /* 流程ID */
    @ApiModelProperty(value = "流程ID")
    private String ffid;

    /* 还原状态 */
    @ApiModelProperty(value = "还原状态")
    private String recallStatus;

    /* 原住宿信息Id */
    @JsonSerialize(using = ToStringSerializer.class)
    @ApiModelProperty(value = "原住宿信息Id")
    private Long studentbedId;

    /* 真实退宿时间 */
    @ApiModelProperty(value = "真实退宿时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date realTime;
    /* 门禁保留时间 */
    @ApiModelProperty(value = "门禁保留时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date authTime;

    /* 原住宿历史信息Id */
    @JsonSerialize(using = ToStringSerializer.class)
    @ApiModelProperty(value = "原住宿历史信息Id")
    private Long checkinId;

    /* 应用ID */
    @ApiModelProperty(value = "应用ID")
    @TableField("FID")
    private String fid;

    /* 流程任务id */
    @ApiModelProperty(value = "流程任务id")
    @TableField("TASK_ID")
    private String taskId;

    /* 外宿地址 */
    @ApiModelProperty(value = "外宿地址")
    private String wsdz;
    /* 详细地址 */
    @ApiModelProperty(value = "详细地址")
    private String xxdz;
    /* 房东姓名 */
    @ApiModelProperty(value = "房东姓名")
    private String fdxm;
    /* 房东电话 */
    @ApiModelProperty(value = "房东电话")
    private String fddh;
    /* 同住人姓名 */
    @ApiModelProperty(value = "同住人姓名")
    private String tzryxm;
    /* 同住人年龄 */
    @ApiModelProperty(value = "同住人年龄")
    private String tzrnl;
    /* 同住人电话 */
    @ApiModelProperty(value = "同住人电话")
    private String tzrydh;
    /* 外宿理由 */
    @ApiModelProperty(value = "外宿理由")
    private String wsly;
    /* 电话号码 */
    @ApiModelProperty(value = "电话号码")
    private String phone;
    /* 银行卡号 */
    @ApiModelProperty(value = "银行卡号")
    private String bankNo;
    /* 身份证号码 */
    @ApiModelProperty(value = "身份证号码")
    private String idCard;
    /* 退补金额 */
    @ApiModelProperty(value = "退补金额")
    private String ytje;
    /* 最后审批人姓名 */
    @ApiModelProperty(value = "最后审批人姓名")
    @TableField("TEACHER_NAME")
    private String teacherName;
}
