/*
 * Maps one row of DORM_HOLIDAY_STAY, a student's holiday stay request, onto a MyBatis-Plus entity
 * that also serves as the JSON and Swagger model. Lombok @Data supplies the accessors, and
 * equality includes the inherited BasicEntity fields because callSuper is true. Long keys go to
 * JSON as strings, and dates use yyyy-MM-dd.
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
 * 假期留校 实体类
 *
 */
@Data
@TableName("DORM_HOLIDAY_STAY")
@ApiModel(value = "HolidayStay对象", description = "假期留校")
@EqualsAndHashCode(callSuper = true)
public class HolidayStay extends BasicEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * Serialized as a string because JavaScript numbers lose precision above 2^53, so a key such
	 * as 1234567890123456789 would otherwise reach a browser rounded; batchId, bedId and oldBedId
	 * are handled the same way.
	 */
	@ApiModelProperty(value = "学生")
	@TableField("STUDENT_ID")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long studentId;
	@ApiModelProperty(value = "批次ID")
	@JsonSerialize(using= ToStringSerializer.class)
	@TableField("BATCH_ID")
	private Long batchId;
	@ApiModelProperty(value = "床位ID")
	@JsonSerialize(using= ToStringSerializer.class)
	@TableField("BED_ID")
	private Long bedId;
	@ApiModelProperty(value = "开始时间")
	@TableField("START_TIME")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date startTime;
	@ApiModelProperty(value = "结束时间")
	@TableField("END_TIME")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date endTime;
	@ApiModelProperty(value = "实际结束日期")
	@TableField("REAL_END_TIME")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date realEndTime;
	/**
	 * Stored beside bedId, so the entity can hold two bed keys at once.
	 */
	@ApiModelProperty(value = "原床位")
	@JsonSerialize(using= ToStringSerializer.class)
	@TableField("OLD_BED_ID")
	private Long oldBedId;
	@ApiModelProperty(value = "数据来源")
	@TableField("DATA_SOURCES")
	private String dataSources;
	@ApiModelProperty(value = "审批状态")
	@TableField("APPROVAL_STATUS")
	private String approvalStatus;
	@ApiModelProperty(value = "申请理由")
	@TableField("STAY_REASON")
	private String stayReason;
	@ApiModelProperty(value = "租户ID")
	@TableField("TENANT_ID")
	private String tenantId;


}
