/*
 * Maps one row of DORM_ADJUST_BED, which ties one bed id to an AdjustBatch through batchId. The
 * beds available to a batch are therefore stored as several rows that share the same batchId.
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
 * 批量调宿床位资源表 实体类
 */
@Data
@TableName("DORM_ADJUST_BED")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "AdjustBed对象", description = "批量调宿床位资源表")
public class AdjustBed extends TenantBasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 申请批次ID
	 */
	@ApiModelProperty(value = "申请批次ID")
	@TableField("BATCH_ID")
	private Long batchId;

	/**
	 * 床位ID
	 */
	@ApiModelProperty(value = "床位ID")
	@TableField("BED_ID")
	private Long bedId;

}
