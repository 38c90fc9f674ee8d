/*
 * Maps table DORM_INOUT_RULE_AREA, one row per rule and area pair. A rule covering three areas
 * therefore needs three rows.
 */
package com.drarara.dormInOut.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.TenantBasicEntity;

/**
 * Equality compares inherited tenant state as well as ruleId and areaId.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_INOUT_RULE_AREA")
@ApiModel(value = "InoutRuleArea对象", description = "进出考勤规则区域关联表")
public class InoutRuleArea extends TenantBasicEntity {

	/**
	 * Fixed serialization version.
	 */
	private static final long serialVersionUID = 1L;

	/**
	* 考勤规则ID
	*/
		@ApiModelProperty(value = "考勤规则ID")
	@TableField("RULE_ID")
		private Long ruleId;
	/**
	* 区域ID
	*/
		@ApiModelProperty(value = "区域ID")
	@TableField("AREA_ID")
		private Long areaId;


}
