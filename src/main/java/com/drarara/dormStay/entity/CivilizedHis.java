/*
 * Maps one row of DORM_CIVILIZED_HIS, a history entry for a change to a civilized-dormitory
 * application, holding the old and new item, the old and new status, and a remark. civilizedId
 * carries the application's key and links the entry to it. MyBatis-Plus binds each field to its
 * named column, and Lombok supplies accessors and an equals/hashCode that include BasicEntity's
 * fields.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * 文明宿舍申请修改状态历史 实体类
 */

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_CIVILIZED_HIS")
@ApiModel(value = "CivilizedHis对象", description = "文明宿舍申请修改状态历史")
public class CivilizedHis extends BasicEntity {

	/**
	 * civilizedId is written to JSON as a string, so clients that parse numbers as doubles keep
	 * every digit of a long key.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 申请主键
	 */
		@JsonSerialize(using= ToStringSerializer.class)
		@ApiModelProperty(value = "申请主键")
		@TableField("CIVILIZED_ID")
		private Long civilizedId;
	/**
	 * 修改前项目
	 */
		@ApiModelProperty(value = "修改前项目")
		@TableField("OLD_ITEM")
		private String oldItem;
	/**
	 * 修改后项目
	 */
		@ApiModelProperty(value = "修改后项目")
		@TableField("NEW_ITEM")
		private String newItem;
	/**
	 * 修改前状态
	 */
		@ApiModelProperty(value = "修改前状态")
		@TableField("OLD_STATUS")
		private String oldStatus;
	/**
	 * 修改后状态
	 */
		@ApiModelProperty(value = "修改后状态")
		@TableField("NEW_STATUS")
		private String newStatus;
	/**
	 * 备注
	 */
		@ApiModelProperty(value = "备注")
		@TableField("REMARK")
		private String remark;
	/**
	 * 租户ID
	 */
		@ApiModelProperty(value = "租户ID")
		@TableField("TENANT_ID")
		private String tenantId;


}
