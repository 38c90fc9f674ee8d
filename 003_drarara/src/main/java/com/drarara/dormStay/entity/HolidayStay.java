/*
 * Holds one holiday-stay record as a row of DORM_HOLIDAY_STAY, covering the student, batch, bed
 * and original bed, planned and actual dates, approval and workflow references, and the
 * requester's extra details. Lombok generates the accessors and an equals/hashCode that also
 * compares the inherited BasicEntity fields. Jackson writes every Long id as a JSON string, so
 * values above 2^53 keep their precision in JavaScript clients. All three dates are read and
 * written as yyyy-MM-dd, so any time of day is not shown.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 假期留校实体
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_HOLIDAY_STAY")
@ApiModel(value = "HolidayStay对象", description = "假期留校")
public class HolidayStay extends BasicEntity {

	private static final long serialVersionUID = 1L;
	/**
	 * 学生
	 */
	@ApiModelProperty(value = "学生")
	@TableField("STUDENT_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;
	/**
	 * 批次ID
	 */
	@ApiModelProperty(value = "批次ID")
	@JsonSerialize(using = ToStringSerializer.class)
	@TableField("BATCH_ID")
	private Long batchId;
	/**
	 * 床位ID
	 */
	@ApiModelProperty(value = "床位ID")
	@JsonSerialize(using = ToStringSerializer.class)
	@TableField("BED_ID")
	private Long bedId;
	/**
	 * 开始时间
	 */
	@ApiModelProperty(value = "开始时间")
	@TableField("START_TIME")
	@DateTimeFormat(pattern =  "yyyy-MM-dd")
	@JsonFormat(pattern =  "yyyy-MM-dd")
	private Date startTime;
	/**
	 * 结束时间
	 */
	@ApiModelProperty(value = "结束时间")
	@TableField("END_TIME")
	@DateTimeFormat(pattern =  "yyyy-MM-dd")
	@JsonFormat(pattern =  "yyyy-MM-dd")
	private Date endTime;
	/**
	 * 实际结束日期
	 */
	@ApiModelProperty(value = "实际结束日期")
	@TableField("REAL_END_TIME")
	@DateTimeFormat(pattern =  "yyyy-MM-dd")
	@JsonFormat(pattern =  "yyyy-MM-dd")
	private Date realEndTime;
	/**
	 * 原床位
	 */
	@ApiModelProperty(value = "原床位")
	@JsonSerialize(using = ToStringSerializer.class)
	@TableField("OLD_BED_ID")
	private Long oldBedId;
	/**
	 * 数据来源
	 */
	@ApiModelProperty(value = "数据来源")
	@TableField("DATA_SOURCES")
	private String dataSources;
	/**
	 * 审批状态
	 */
	@ApiModelProperty(value = "审批状态")
	@TableField("APPROVAL_STATUS")
	private String approvalStatus;
	/**
	 * 留宿类型
	 */
	@ApiModelProperty(value = "留宿类型")
	@TableField("STAY_TYPE")
	private String stayType;
	/**
	 * 申请理由
	 */
	@ApiModelProperty(value = "申请理由")
	@TableField("STAY_REASON")
	private String stayReason;
	/**
	 * 租户ID
	 */
	@ApiModelProperty(value = "租户ID")
	@TableField("TENANT_ID")
	private String tenantId;
	/**
	 * 流程ID
	 */
	@ApiModelProperty(value = "流程ID")
	@TableField("FLOW_ID")
	private String flowId;
	/**
	 * 流程ID
	 */
	@ApiModelProperty(value = "流程ID")
	@TableField("FFID")
	private String ffid;

	/**
	 * The next three fields are labelled as Fujian information. Each is a plain String column, so
	 * the parent-informed answer in sfzq is stored as text rather than as a boolean.
	 */
	@ApiModelProperty(value = "福建信息-家长姓名")
	@TableField("JZXM")
	private String jzxm;

	@ApiModelProperty(value = "福建信息-联系电话")
	@TableField("LXDH")
	private String lxdh;

	@ApiModelProperty(value = "福建信息-家长是否知情")
	@TableField("SFZQ")
	private String sfzq;

	/**
	 * fid, like flowId, ffid and taskId, is kept as a String rather than a Long.
	 */
	@ApiModelProperty(value = "应用ID")
	@TableField("FID")
	private String fid;
	/**
	 * 流程任务id
	 */
	@ApiModelProperty(value = "流程任务id")
	@TableField("TASK_ID")
	private String taskId;

	@ApiModelProperty(value = "上传附件")
	private String attachment;


}
