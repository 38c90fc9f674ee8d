/*
 * Maps one row of DORM_UNUSUAL_RECORD_LOG, recording a change to an unusual record's type from an
 * old value to a new one. The row also stores the editing role, a remark and an optional link to a
 * leave record. It inherits the common columns from BasicEntity, and the controller reads and
 * writes it.
 */
package com.drarara.dormItory.student.entity;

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
 * 异常数据修改日志实体类
 *
 */
@Data
@TableName("DORM_UNUSUAL_RECORD_LOG")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "UnusualRecordLog对象", description = "异常数据修改日志")
public class UnusualRecordLog extends BasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 异常数据ID
	 */
	@ApiModelProperty(value = "异常数据ID")
	@TableField(value = "UNUSUAL_RECORD_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long unusualRecordId;
	/**
	 * 原状态
	 */
	@ApiModelProperty(value = "原状态")
	@TableField(value = "OLD_UNUSUAL_TYPE")
	private String oldUnusualType;
	/**
	 * 现状态
	 */
	@ApiModelProperty(value = "现状态")
	@TableField(value = "NEW_UNUSUAL_TYPE")
	private String newUnusualType;
	/**
	 * 修改人角色
	 */
	@ApiModelProperty(value = "修改人角色")
	@TableField(value = "EDIT_ROLE")
	private String editRola;
	/**
	 * 备注
	 */
	@ApiModelProperty(value = "备注")
	@TableField(value = "REMARK")
	private String remark;

	/**
	 * Leave type code stored with the change as a plain string; this class applies no format or
	 * range check to it.
	 */
	@ApiModelProperty(value = "请假类型编码")
	@TableField(value = "UNKQCODE")
	private String unkqcode;

	/**
	 * Leave record ID; like the unusual record ID it is serialized to JSON as a string, so large
	 * IDs are not rounded in JavaScript clients.
	 */
	@ApiModelProperty(value = "请假记录id")
	@TableField(value = "MLEAVE_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long mleaveId;
}
