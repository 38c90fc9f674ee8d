/*
 * Maps a class-wide batch check-out request to DORM_CHECK_OUT_BATCH, recording who applied, the
 * reason, the check-out date and a remark. Tenant scoping comes from TenantBasicEntity.
 * applyUserId has no ToStringSerializer, so Jackson writes it as a JSON number.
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
 * 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_CHECK_OUT_BATCH")
@ApiModel(value = "CheckOutBatch对象", description = "班级批量退宿申请")
public class CheckOutBatch extends TenantBasicEntity {

	/**
	 * Per-student rows are not held here. CheckOutDetail carries a batchId labelled as the
	 * application batch, which ties each of its rows back to one of these records.
	 */
	private static final long serialVersionUID = 1L;

	/**
	* 申请人ID
	*/
		@ApiModelProperty(value = "申请人ID")
		@TableField("APPLY_USER_ID")
		private Long applyUserId;
	/**
	* 退宿原因
	*/
		@ApiModelProperty(value = "退宿原因")
		@TableField("CHECK_OUT_REASON")
		private String checkOutReason;
	/**
	* 退宿时间
	*/
		@ApiModelProperty(value = "退宿时间")
		@TableField("CHECK_OUT_TIME")
		@DateTimeFormat(pattern = "yyyy-MM-dd")
		@JsonFormat(pattern = "yyyy-MM-dd")
		private Date checkOutTime;
	/**
	* 退宿备注
	*/
		@ApiModelProperty(value = "退宿备注")
		@TableField("REMARK")
		private String remark;


}
