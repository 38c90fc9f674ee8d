/*
 * Maps one student's line within a batch check-out to DORM_CHECK_OUT_DETAIL. Each line records the
 * batch it belongs to, the student, the bed being vacated and the current node as free text.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.TenantBasicEntity;

/**
 * 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_CHECK_OUT_DETAIL")
@ApiModel(value = "CheckOutDetail对象", description = "批量退宿详情")
public class CheckOutDetail extends TenantBasicEntity {

	/**
	 * None of these Long ids uses ToStringSerializer, so Jackson writes them as JSON numbers,
	 * unlike the ids in HolidayStay.
	 */
	private static final long serialVersionUID = 1L;

	/**
	* 申请批次ID
	*/
		@ApiModelProperty(value = "申请批次ID")
		@TableField("BATCH_ID")
		private Long batchId;
	/**
	* 学生ID
	*/
		@ApiModelProperty(value = "学生ID")
		@TableField("STUDENT_ID")
		private Long studentId;
	/**
	* 原床位ID
	*/
		@ApiModelProperty(value = "原床位ID")
		@TableField("BED_ID")
		private Long bedId;
	/**
	* 当前节点
	*/
		@ApiModelProperty(value = "当前节点")
		@TableField("APPLY_NODE")
		private String applyNode;


}
