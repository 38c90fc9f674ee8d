/*
 * Maps one row of DORM_ADJUST_BATCH, the header of a batch dormitory-adjustment request: applicant
 * id, reason, adjustment date and remark. Tenant and base columns are inherited from
 * TenantBasicEntity. AdjustBed and AdjustDetail rows refer to a batch through their batchId.
 * adjustTime uses the yyyy-MM-dd pattern for both request binding and JSON output, so only the
 * date part is exchanged.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.TenantBasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 批量调宿批次表 实体类
 */
@Data
@TableName("DORM_ADJUST_BATCH")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "AdjustBatch对象", description = "批量调宿批次表")
public class AdjustBatch extends TenantBasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 申请人ID
	 */
	@ApiModelProperty(value = "申请人ID")
	@TableField("APPLY_USER_ID")
	private Long applyUserId;

	/**
	 * 调宿原因
	 */
	@ApiModelProperty(value = "调宿原因")
	@TableField("ADJUST_REASON")
	private String adjustReason;

	/**
	 * 调宿时间
	 */
	@ApiModelProperty(value = "调宿时间")
	@TableField("ADJUST_TIME")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date adjustTime;

	/**
	 * 调宿备注
	 */
	@ApiModelProperty(value = "调宿备注")
	@TableField("REMARK")
	private String remark;

}
