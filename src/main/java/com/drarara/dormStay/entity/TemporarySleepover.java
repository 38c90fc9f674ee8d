/*
 * Maps a student's temporary overnight stay request to table dorm_temporary_sleepover: school year
 * and term, start and end time, reason, off-campus address, emergency contact and phone,
 * attachment, approval status and a flow id string. Its times are java.time LocalDateTime, which
 * carries no zone, so the yyyy-MM-dd HH:mm:ss pattern is parsed and printed as-is with no timezone
 * shift. The pattern drops fractions of a second, and a value without a time part does not parse.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.time.LocalDateTime;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 临时留宿 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_temporary_sleepover")
@ApiModel(value = "TemporarySleepover对象", description = "临时留宿")
public class TemporarySleepover extends BasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 学生ID
	 */
	@ApiModelProperty(value = "学生ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;

	/**
	 * 流程ID
	 */
	@ApiModelProperty(value = "流程ID")
	private String flowId;

	/**
	 * 学年
	 */
	@ApiModelProperty(value = "学年")
	private String schoolYear;

	/**
	 * 学期
	 */
	@ApiModelProperty(value = "学期")
	private String schoolTerm;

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
	 * 申请原因
	 */
	@ApiModelProperty(value = "申请原因")
	private String applyReason;

	/**
	 * 校外住址
	 */
	@ApiModelProperty(value = "校外住址")
	private String outSchoolAddress;

	/**
	 * 紧急联系人
	 */
	@ApiModelProperty(value = "紧急联系人")
	private String emergencyContact;

	/**
	 * 紧急联系电话
	 */
	@ApiModelProperty(value = "紧急联系电话")
	private String emergencyPhone;

	/**
	 * 附件
	 */
	@ApiModelProperty(value = "附件")
	private String attachment;

	/**
	 * 审批状态
	 */
	@ApiModelProperty(value = "审批状态")
	private String approvalStatus;

}
