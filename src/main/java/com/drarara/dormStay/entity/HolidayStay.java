/*
 * Holds one holiday dormitory stay record, mapped by MyBatis-Plus to the DORM_HOLIDAY_STAY table
 * and inheriting the shared columns of BasicEntity. Lombok generates the accessors, toString, and
 * an equals/hashCode that also compares the inherited fields. Most Long identifiers are written to
 * JSON as strings, and dates as yyyy-MM-dd, so clients receive both in text form.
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
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * holidayStay实体类
 */
@TableName("DORM_HOLIDAY_STAY")
@ApiModel(value = "HolidayStay对象", description = "假期留校")
@Data
@ToString
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class HolidayStay extends BasicEntity {

	/**
	 * Fixed serialization version; changing it makes instances serialized under the old value
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * ToStringSerializer writes this id to JSON as a string, so values above 2^53 keep every digit
	 * in JavaScript clients; batchId, bedId and oldBedId are handled the same way.
	 */
	@ApiModelProperty(value = "学生")
	@TableField(value = "STUDENT_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	@Getter
	@Setter
	private Long studentId;
	/**
	 * 批次ID
	 */
	@ApiModelProperty(value = "批次ID")
	@JsonSerialize(using = ToStringSerializer.class)
	@TableField(value = "BATCH_ID")
	@Getter
	@Setter
	private Long batchId;
	/**
	 * 床位ID
	 */
	@ApiModelProperty(value = "床位ID")
	@JsonSerialize(using = ToStringSerializer.class)
	@TableField(value = "BED_ID")
	@Getter
	@Setter
	private Long bedId;
	/**
	 * 开始时间
	 */
	@ApiModelProperty(value = "开始时间")
	@TableField(value = "START_TIME")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	@Getter
	@Setter
	private Date startTime ;
	/**
	 * Uses the same day-only pattern as startTime for both JSON and request-parameter binding, so
	 * any time of day is dropped when the value is rendered as JSON.
	 */
	@ApiModelProperty(value = "结束时间")
	@TableField(value = "END_TIME")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	@Getter
	@Setter
	private Date endTime;
	/**
	 * Kept apart from endTime so the planned end and the end that actually happened can differ.
	 */
	@ApiModelProperty(value = "实际结束日期")
	@TableField(value = "REAL_END_TIME")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	@Getter
	@Setter
	private Date realEndTime;

	/**
	 * Paired with bedId and isOldBed, but the entity itself does not enforce any link between the
	 * three.
	 */
	@ApiModelProperty(value = "原床位")
	@JsonSerialize(using = ToStringSerializer.class)
	@TableField(value = "OLD_BED_ID")
	@Getter
	@Setter
	private Long oldBedId;

	@ApiModelProperty(value = "数据来源")
	@TableField(value = "DATA_SOURCES")
	@Getter
	@Setter
	private String dataSources;

	/**
	 * Stored as free text; the entity does not restrict which status values are allowed.
	 */
	@ApiModelProperty(value = "审批状态")
	@TableField(value = "APPROVAL_STATUS")
	@Getter
	@Setter
	private String approvalStatus;

	@ApiModelProperty(value = "留宿类型")
	@TableField(value = "STAY_TYPE")
	@Getter
	@Setter
	private String stayType;

	@ApiModelProperty(value = "申请理由")
	@TableField(value = "STAY_REASON")
	@Getter
	@Setter
	private String stayReason;

	@ApiModelProperty(value = "租户ID")
	@TableField(value = "TENANT_ID")
	@Getter
	@Setter
	private String tenantId;

	@ApiModelProperty(value = "流程ID")
	@TableField(value = "FLOW_ID")
	@Getter
	@Setter
	private String flowId;

	/**
	 * Shares the label 流程ID with flowId, but each field maps to its own column.
	 */
	@ApiModelProperty(value = "流程ID")
	@TableField(value = "FFID")
	@Getter
	@Setter
	private String ffid;

	@ApiModelProperty(value = "福建信息-家长姓名")
	@TableField(value = "JZXM")
	@Getter
	@Setter
	private String jzxm;

	@ApiModelProperty(value = "福建信息-联系电话")
	@TableField(value = "LXDH")
	@Getter
	@Setter
	private String lxdh;

	@ApiModelProperty(value = "福建信息-家长是否知情")
	@TableField(value = "SFZQ")
	@Getter
	@Setter
	private String sfzq;

	@ApiModelProperty(value = "应用ID")
	@TableField(value = "FID")
	@Getter
	@Setter
	private String fid;

	@ApiModelProperty(value = "流程任务id")
	@TableField(value = "TASK_ID")
	@Getter
	@Setter
	private String taskId;

	@ApiModelProperty(value = "上传附件")
	@Getter
	@Setter
	private String attachment;

	@ApiModelProperty(value = "是否原床位")
	@TableField(value = "IS_OLD_BED")
	@Getter
	@Setter
	private String isOldBed;

	@ApiModelProperty(value = "指导老师工号")
	@TableField(value = "ZDLSGH")
	@Getter
	@Setter
	private String zdlsgh;

	@ApiModelProperty(value = "指导老师姓名")
	@TableField(value = "ZDLSXM")
	@Getter
	@Setter
	private String zdlsxm;

	@ApiModelProperty(value = "指导老师项目名称")
	@TableField(value = "XMMC")
	@Getter
	@Setter
	private String xmmc;

	/**
	 * Unlike the other Long ids, this one has no ToStringSerializer, so JSON renders it as a
	 * number.
	 */
	@ApiModelProperty(value = "指导老师id")
	@TableField(value = "TEACHER_ID")
	@Getter
	@Setter
	private Long teacherId;
}
