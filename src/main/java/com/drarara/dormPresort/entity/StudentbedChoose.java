/*
 * Entity for table dorm_studentbed_choose that records one student's request for one bed, with an
 * approval status and a stated reason. Student and bed IDs serialize as JSON strings. The approval
 * status is a free string whose allowed values are not defined in this class.
 */
package com.drarara.dormPresort.entity;

import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * StudentbedChoose实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_studentbed_choose")
@ApiModel(value = "StudentbedChoose对象", description = "StudentbedChoose对象")
public class StudentbedChoose extends BasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 学生ID
	 */
	@ApiModelProperty(value = "学生ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;

	/**
	 * 床位ID
	 */
	@ApiModelProperty(value = "床位ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long bedId;

	/**
	 * 审批状态
	 */
	@ApiModelProperty(value = "审批状态")
	private String approvalStatus;

	/**
	 * 申请原因
	 */
	@ApiModelProperty(value = "申请原因")
	private String chooseReason;

}
