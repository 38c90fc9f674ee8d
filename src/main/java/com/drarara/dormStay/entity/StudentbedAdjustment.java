/*
 * Maps a MyBatis-Plus entity onto table dorm_studentbed_adjustment, where each row is a bed-change
 * request for one student. It stores the old and new bed ids, and studentbedId points back to the
 * original dorm_studentbed row. Alongside them are the reason, type, attachment, the request,
 * approval and recall states, and the approval-workflow references flowId, ffid, fid and taskId
 * with the last approver's name. Long ids go out as JSON strings to stay exact in JavaScript
 * clients, and every date uses yyyy-MM-dd for both request binding and JSON output, so any time of
 * day is lost. Only fid, taskId and teacherName pin explicit column names; the rest follow
 * MyBatis-Plus default mapping. Equality from Lombok ignores the inherited BasicEntity fields.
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
 * StudentbedAdjustment 实体类
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "StudentbedAdjustment对象", description = "StudentbedAdjustment对象")
@TableName("dorm_studentbed_adjustment")
public class StudentbedAdjustment extends BasicEntity implements Serializable {

    /**
     * Kept at 1 so that Java serialization still reads earlier instances after fields are added;
     * change it only when older serialized forms should fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 学生ID
     */
    @ApiModelProperty("学生ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long studentId;

    /**
     * 原床位ID
     */
    @ApiModelProperty("原床位ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long oldBedId;

    /**
     * 现床位ID
     */
    @ApiModelProperty("现床位ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long newBedId;

    /**
     * 申请理由
     */
    @ApiModelProperty("申请理由")
    private String adjustmentReason;

    /**
     * 申请状态
     */
    @ApiModelProperty("申请状态")
    private String adjustmentState;

    /**
     * 流程ID
     */
    @ApiModelProperty("流程ID")
    private String flowId;

    /**
     * 流程状态
     */
    @ApiModelProperty("流程状态")
    private String approvalStatus;

    /**
     * 联系电话
     */
    @ApiModelProperty("联系电话")
    private String studentPhone;

    /**
     * 调宿类别
     */
    @ApiModelProperty("调宿类别")
    private String adjustmentType;

    /**
     * 上传附件
     */
    @ApiModelProperty("上传附件")
    private String adjustmentFile;

    /**
     * 流程ID
     */
    @ApiModelProperty("流程ID")
    private String ffid;

    /**
     * 还原状态
     */
    @ApiModelProperty("还原状态")
    private String recallStatus;

    /**
     * 原住宿信息Id
     */
    @ApiModelProperty("原住宿信息Id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long studentbedId;

    /**
     * 真实调宿时间
     */
    @ApiModelProperty("真实调宿时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date realTime;

    /**
     * 门禁保留时间
     */
    @ApiModelProperty("门禁保留时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date authTime;

    /**
     * 应用ID
     */
    @ApiModelProperty("应用ID")
    @TableField("FID")
    private String fid;

    /**
     * 流程任务id
     */
    @ApiModelProperty("流程任务id")
    @TableField("TASK_ID")
    private String taskId;

    /**
     * 最后审批人姓名
     */
    @ApiModelProperty("最后审批人姓名")
    @TableField("TEACHER_NAME")
    private String teacherName;

    /**
     * 退宿日期
     */
    @ApiModelProperty("退宿日期")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date checkOutTime;


}
