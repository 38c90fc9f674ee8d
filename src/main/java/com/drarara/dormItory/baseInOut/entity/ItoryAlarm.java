/*
 * Maps rows of DORM_ITORY_ALARM, each a warning-level setting: a trigger event, a count type, day
 * and count thresholds, the resulting level, and the required direction of the last record. Rows
 * are kept per tenant, and Lombok generates the accessors and a superclass-aware equals/hashCode.
 */
package com.drarara.dormItory.baseInOut.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * 表实体类
 */
@Data
@TableName("DORM_ITORY_ALARM")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ItoryAlarm对象", description = "预警等级设置表")
public class ItoryAlarm extends BasicEntity {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty("触发事件")
	@TableField("ALARM_TYPE")
	private String alarmType;
	@ApiModelProperty("统计类型")
	@TableField("COUNT_TYPE")
	private String countType;
	@ApiModelProperty("天数")
	@TableField("ALARM_DAYS")
	private Integer alarmDays;
	/**
	 * Shares the label 天数 with alarmDays but is a separate SHOW_DAYS column.
	 */
	@ApiModelProperty("天数")
	@TableField("SHOW_DAYS")
	private Integer showDays;
	@ApiModelProperty("次数")
	@TableField("ALARM_NUM")
	private Integer alarmNum;
	@ApiModelProperty("预警等级")
	@TableField("ALARM_LEVEL")
	private String alarmLevel;
	@ApiModelProperty("最后一条记录出还是进")
	@TableField("IO_TYPE")
	private String ioType;
	@ApiModelProperty("租户ID")
	@TableField("TENANT_ID")
	private String tenantId;

}
