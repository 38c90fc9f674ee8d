/*
 * Maps one row of table DORM_INOUT_ALARM through MyBatis-Plus, with each field bound to an
 * explicit upper-case column by @TableField and tenant columns inherited from TenantBasicEntity.
 * The timeout is split into an Integer amount and a separate unit string, so both must be read
 * together. The on/off flag is kept as a String, not a boolean.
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
 * Lombok generates the accessors, and callSuper = true makes equals and hashCode also compare
 * inherited state, so alarms with identical own fields can still be unequal.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_INOUT_ALARM")
@ApiModel(value = "InoutAlarm对象", description = "InoutAlarm对象")
public class InoutAlarm extends TenantBasicEntity {

	/**
	 * Fixed at 1, so Java serialization keeps accepting older serialized instances until this is
	 * changed on purpose.
	 */
	private static final long serialVersionUID = 1L;

	/**
	* 预警名称
	*/
		@ApiModelProperty(value = "预警名称")
		@TableField("ALARM_NAME")
		private String alarmName;
	/**
	* 预警编码
	*/
		@ApiModelProperty(value = "预警编码")
		@TableField("ALARM_CODE")
		private String alarmCode;
	/**
	* 预警类型
	*/
		@ApiModelProperty(value = "预警类型")
		@TableField("ALARM_TYPE")
		private String alarmType;
	/**
	* 超时时间 
	*/
		@ApiModelProperty(value = "超时时间")
		@TableField("TIMEOUT_RANGE")
		private Integer timeoutRange;
	/**
	* 超时单位
	*/
		@ApiModelProperty(value = "超时单位")
		@TableField("TIMEOUT_UNIT")
		private String timeoutUnit;
	/**
	* 最后一条记录出还是进
	*/
		@ApiModelProperty(value = "最后一条记录出还是进")
		@TableField("IO_TYPE")
		private String ioType;
	/**
	* 预警等级
	*/
		@ApiModelProperty(value = "预警等级")
		@TableField("ALARM_LEVEL")
		private String alarmLevel;
	/**
	* 是否启用
	*/
		@ApiModelProperty(value = "是否启用")
		@TableField("IS_OPEN")
		private String isOpen;


}
