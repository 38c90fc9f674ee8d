/*
 * Maps one row of table DORM_BATCH_ADJUST_BED_TEMP, which links a bed id to a batch id and an add
 * id within a tenant. Lombok @Data generates the accessors, and equals/hashCode also compare the
 * BasicEntity superclass fields because callSuper is true.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * 批量调宿床位临时表实体类
 *
 */
@Data
@TableName("DORM_BATCH_ADJUST_BED_TEMP")
@ApiModel(value = "BatchAdjustBedTemp对象", description = "批量调宿床位临时表")
@EqualsAndHashCode(callSuper = true)
public class BatchAdjustBedTemp extends BasicEntity {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds unless it is
	 * changed on purpose.
	 */
	private static final long serialVersionUID = 1L;

	/**
	* 临时批次时间戳
	*/
		@ApiModelProperty(value = "临时批次时间戳")
		@TableField("BATCH_ID")
	private Long batchId;
	/**
	* 床位id
	*/
		@ApiModelProperty(value = "床位id")
		@TableField("BED_ID")
	private Long bedId;
	/**
	* 租户ID
	*/
		@ApiModelProperty(value = "租户ID")
		@TableField("TENANT_ID")
	private String tenantId;
	/**
	* 每次添加生成一个ID
	*/
		@ApiModelProperty(value = "每次添加生成一个ID")
		@TableField("ADD_ID")
	private Long addId;


}
