/*
 * Maps one row of dorm_studentbed_adjustment, recording a student's move from an old bed to a new
 * bed. Each row also holds the request reason, type, state, attached file and contact phone,
 * approval-flow fields, a reference to the earlier stay record and an actual move day. The class
 * holds data only, and Lombok's @Data generates the accessors, equals, hashCode and toString.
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
import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * StudentbedAdjustment 实体类
 *
 */
@Data
@TableName("dorm_studentbed_adjustment")
@ApiModel(value = "StudentbedAdjustment对象", description = "StudentbedAdjustment对象")
public class StudentbedAdjustment extends BasicEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Like the other Long IDs here, this is written as a JSON string rather than a number, so
	 * large IDs are not rounded by JavaScript clients.
	 */
	@JsonSerialize(using= ToStringSerializer.class)
	@ApiModelProperty(value = "学生ID")
	private Long studentId;
	@JsonSerialize(using= ToStringSerializer.class)
	@ApiModelProperty(value = "原床位ID")
	private Long oldBedId;
	@JsonSerialize(using= ToStringSerializer.class)
	@ApiModelProperty(value = "现床位ID")
	private Long newBedId;
	@ApiModelProperty(value = "申请理由")
	private String adjustmentReason;
	@ApiModelProperty(value = "申请状态")
	private String adjustmentState;
	@ApiModelProperty(value = "流程ID")
	private String flowId;
	@ApiModelProperty(value = "流程状态")
	private String approvalStatus;
	@ApiModelProperty(value = "联系电话")
	private String studentPhone;
	@ApiModelProperty(value = "调宿类别")
	private String adjustmentType;
	@ApiModelProperty(value = "上传附件")
	private String adjustmentFile;
	@ApiModelProperty(value = "流程ID")
	private String ffid;
	@ApiModelProperty(value = "还原状态")
	private String recallStatus;
	/**
	 * Holds the ID of the stay record for the student's previous bed, and is serialized as a
	 * string like the bed IDs.
	 */
	@JsonSerialize(using= ToStringSerializer.class)
	@ApiModelProperty(value = "原住宿信息Id")
	private Long studentbedId;
	@ApiModelProperty(value = "转入转出状态")
	private String status;
	/**
	 * Day-only value, parsed from request parameters and formatted in JSON with yyyy-MM-dd, so any
	 * time of day is lost.
	 */
	@ApiModelProperty(value = "真实调宿时间")
	@DateTimeFormat(
		pattern = "yyyy-MM-dd"
	)
	@JsonFormat(
		pattern = "yyyy-MM-dd"
	)
	private Date realTime;
}
