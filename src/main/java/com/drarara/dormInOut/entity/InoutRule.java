/*
 * Maps table DORM_INOUT_RULE, one attendance rule per row. The rule's date span uses yyyy-MM-dd
 * for both request binding and JSON, so any time of day is dropped on output. Its day, level,
 * group and state filters are all plain strings, and the enable and exclude flags are Strings
 * rather than booleans. Areas are attached through InoutRuleArea rows, whose ruleId holds this
 * rule's id.
 */
package com.drarara.dormInOut.entity;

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
 * Equality and hashing include inherited tenant state, so two rules are equal only when the
 * superclass fields match too.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_INOUT_RULE")
@ApiModel(value = "InoutRule对象", description = "进出考勤规则表")
public class InoutRule extends TenantBasicEntity {

	/**
	 * Pins the serialization version so stored or transmitted instances stay readable after
	 * recompiling.
	 */
	private static final long serialVersionUID = 1L;

	/**
	* 开始日期
	*/
		@ApiModelProperty(value = "开始日期")
	@TableField("START_DATE")
		@DateTimeFormat(pattern = "yyyy-MM-dd")
		@JsonFormat(pattern="yyyy-MM-dd")
		private Date startDate;
	/**
	* 结束日期
	*/
		@ApiModelProperty(value = "结束日期")
	@TableField("END_DATE")
		@DateTimeFormat(pattern = "yyyy-MM-dd")
		@JsonFormat(pattern="yyyy-MM-dd")
		private Date endDate;
	/**
	* 设备类型
	*/
		@ApiModelProperty(value = "设备类型")
	@TableField("DEVICE_TYPE")
		private String deviceType;
	/**
	* 考勤日(周日：0，周一：1，周二：2，周三：3，周四：4，周五：5，周六：6，节假日：99)
	*/
		@ApiModelProperty(value = "考勤日(周日：0，周一：1，周二：2，周三：3，周四：4，周五：5，周六：6，节假日：99)")
	@TableField("INOUT_DAYS")
		private String inoutDays;
	/**
	* 培养层次
	*/
		@ApiModelProperty(value = "培养层次")
	@TableField("TRAINING_LEVEL")
		private String trainingLevel;
	/**
	* 是否启用
	*/
		@ApiModelProperty(value = "是否启用")
	@TableField("IS_ENABLE")
		private String isEnable;
	/**
	* 人员组
	*/
		@ApiModelProperty(value = "人员组")
	@TableField("STU_TAG")
		private String stuTag;
	/**
	* 是否排除包含人员组
	*/
		@ApiModelProperty(value = "是否排除包含人员组")
	@TableField("ISSTU_TAG")
		private String isStuTag;
	/**
	* 人员状态
	*/
		@ApiModelProperty(value = "人员状态")
	@TableField("STUDENT_STATE")
		private String studentState;


}
