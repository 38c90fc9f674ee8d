/*
 * Maps DORM_INSPECTION_ITEM_GRADE, where each row defines one grade level of an inspection item,
 * linked to it by itemId, with a name, score, sort position and enabled flag. Tenant and base
 * audit columns come from TenantBasicEntity. The ID, score and sort fields go through
 * ToStringSerializer, so JSON carries them as strings and large Long values keep full precision in
 * JavaScript clients.
 */
package com.drarara.custom.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.TenantBasicEntity;

/**
 * <p>
 * 检查项配置等级表
 * </p>
 *
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("DORM_INSPECTION_ITEM_GRADE")
@ApiModel(value = "InspectionItemGrade对象", description = "检查项配置等级表")
public class InspectionItemGrade extends TenantBasicEntity {

	/**
	 * Fixed serial version, so serialized instances stay compatible when this class is recompiled.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 检查项ID
	 */
	@ApiModelProperty(value = "检查项ID")
	@TableField("ITEM_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long itemId;
	/**
	 * 等级名称
	 */
	@ApiModelProperty(value = "等级名称")
	@TableField("GRADE_NAME")
	private String gradeName;
	/**
	 * 等级分数
	 */
	@ApiModelProperty(value = "等级分数")
	@TableField("GRADE_SCORE")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long gradeScore;
	/**
	 * 等级排序
	 */
	@ApiModelProperty(value = "等级排序")
	@TableField("GRADE_SORT")
	@JsonSerialize(using = ToStringSerializer.class)
	private Integer gradeSort;
	/**
	 * 是否启用
	 */
	@ApiModelProperty(value = "是否启用")
	@TableField("IS_ENABLED")
	private String isEnabled;


}
