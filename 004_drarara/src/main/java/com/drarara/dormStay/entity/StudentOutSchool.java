/*
 * Maps one row of the dorm_student_out_school table to a Lombok data object: a student's
 * off-campus stay with its time window, reason, contacts, former bed and approval-flow fields. It
 * inherits the common columns of BasicEntity. Because equals and hashCode ignore the superclass,
 * two records with the same own fields compare equal even when their inherited ids differ. Both
 * Long keys go to JSON as strings, which keeps large ids exact in JavaScript clients.
 */
package com.drarara.dormStay.entity;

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
 * 走读生信息表实体类
 */
@Data
@TableName("dorm_student_out_school")
@ApiModel(value = "StudentOutSchool对象", description = "走读生信息表")
@EqualsAndHashCode(callSuper=false)
public class StudentOutSchool extends BasicEntity implements Serializable {

	/**
	 * Keep this value fixed; changing it makes previously serialized instances fail to
	 * deserialize.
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
	private Date startTime;
	/**
	 * 结束时间
	 */
	@ApiModelProperty(value = "结束时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date endTime;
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
	 * 流程ID
	 */
	@ApiModelProperty(value = "流程ID")
	private String flowId;
	/**
	 * 流程ID
	 */
	@ApiModelProperty(value = "流程ID")
	private String ffid;
	/**
	 * 流程状态
	 */
	@ApiModelProperty(value = "流程状态")
	private String approvalStatus;

	/**
	 * Unlike the two dates, this field has no declared format, so any string the caller supplies
	 * is stored as given. Example: a value like a year range is kept exactly as sent, not parsed
	 * or checked.
	 */
	@ApiModelProperty(value = "当前学年")
	private String schoolYear;


}
