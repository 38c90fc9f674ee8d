/*
 * Holds one row of the dorm_student_out_school table, mapped by MyBatis-Plus through @TableName,
 * and serves as the JSON and Swagger model for a student's off-campus stay record. Lombok @Data
 * generates the accessors, and equals and hashCode cover only the fields declared here, not those
 * inherited from BasicEntity. The two Long IDs are written to JSON as strings, so every digit of a
 * 64-bit value survives in JavaScript clients. The start and end times use one pattern for both
 * request-parameter binding and JSON, so form input and JSON bodies read the same text.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 走读生信息表实体类
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("dorm_student_out_school")
@ApiModel(value = "StudentOutSchool对象", description = "走读生信息表")
public class StudentOutSchool extends BasicEntity implements Serializable {

    /**
     * A fixed serialization version keeps Java-serialized instances readable after recompiling;
     * without it, Java would derive the value from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 学生ID
     */
    @JsonSerialize(using = ToStringSerializer.class)
    @ApiModelProperty(value = "学生ID")
    private Long studentId;

    /**
     * 开始时间
     */
    @ApiModelProperty(value = "开始时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime startTime;

    /**
     * 结束时间
     */
    @ApiModelProperty(value = "结束时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime endTime;

    /**
     * 外宿原因
     */
    @ApiModelProperty(value = "外宿原因")
    private String outSchoolReason;

    /**
     * 备注信息
     */
    @ApiModelProperty(value = "备注信息")
    private String outSchoolRemark;

    /**
     * 证明附件
     */
    @ApiModelProperty(value = "证明附件")
    private String outSchoolAttachment;

    /**
     * 原宿舍
     */
    @JsonSerialize(using = ToStringSerializer.class)
    @ApiModelProperty(value = "原宿舍")
    private Long oldBedId;

    /**
     * 联系人姓名
     */
    @ApiModelProperty(value = "联系人姓名")
    private String emergencyContact;

    /**
     * 联系人电话
     */
    @ApiModelProperty(value = "联系人电话")
    private String emergencyPhone;

    /**
     * 与本人关系
     */
    @ApiModelProperty(value = "与本人关系")
    private String contactRelationship;

    /**
     * 外宿地址
     */
    @ApiModelProperty(value = "外宿地址")
    private String outSchoolAddress;

    /**
     * 外宿联系方式
     */
    @ApiModelProperty(value = "外宿联系方式")
    private String outSchoolPhone;

    /**
     * Shares its Swagger label with ffid below, but the two are separate columns, and neither
     * format is checked here.
     */
    @ApiModelProperty(value = "流程ID")
    private String flowId;
    @ApiModelProperty(value = "流程ID")
    private String ffid;
    /**
     * A plain string; this class enforces no set of allowed values.
     */
    @ApiModelProperty(value = "流程状态")
    private String approvalStatus;

    /**
     * Held as text rather than as a number or a date, so whatever format the caller sends is
     * stored unchanged.
     */
    @ApiModelProperty(value = "当前学年")
    private String schoolYear;

}
