/*
 * Maps one row of DORM_ADJUST_DETAIL: one student's move within an AdjustBatch, linked by batchId.
 * bedId holds the original bed and newBedId the target bed. applyNode stores the request's current
 * node as a string, and tenant and base columns come from TenantBasicEntity.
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
 * 批量调宿详情表 实体类
 */
@Data
@TableName("DORM_ADJUST_DETAIL")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "AdjustDetail对象", description = "批量调宿详情表")
public class AdjustDetail extends TenantBasicEntity {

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
	 * 新床位ID
	 */
	@ApiModelProperty(value = "新床位ID")
	@TableField("NEW_BED_ID")
	private Long newBedId;

	/**
	 * 当前节点
	 */
	@ApiModelProperty(value = "当前节点")
	@TableField("APPLY_NODE")
	private String applyNode;

}
