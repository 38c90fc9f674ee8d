/*
 * Maps one row of DORM_INOUT_SEND_MSG, a push-notification setting, onto a MyBatis-Plus entity.
 * Lombok generates the accessors, equality and toString for these fields on top of what
 * TenantBasicEntity carries. Each field is a String bound to its column by an explicit name, so a
 * renamed field keeps its column.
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
 * callSuper = true puts the inherited base-entity fields into equals and hashCode, so two settings
 * with identical fields here but different inherited values are not equal.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_INOUT_SEND_MSG")
@ApiModel(value = "InoutSendMsg对象", description = "推送设置表")
public class InoutSendMsg extends TenantBasicEntity {

	/**
	 * Fixed at 1L so that a serialized instance stays readable for as long as this value is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	* 推送类型
	*/
		@ApiModelProperty(value = "推送类型")
		@TableField(value = "RECORD_TYPE")
		private String recordType;
	/**
	* 推送对象
	*/
		@ApiModelProperty(value = "推送对象")
		@TableField(value = "SEND_ROLE")
		private String sendRole;
	/**
	* 推送标题
	*/
		@ApiModelProperty(value = "推送标题")
		@TableField(value = "SEND_TITLE")
		private String sendTitle;
	/**
	* 推送内容
	*/
		@ApiModelProperty(value = "推送内容")
		@TableField(value = "SEND_MESSAGE")
		private String sendMessage;
	/**
	* 推送时间，为空-表示需要实时推送
	*/
		@ApiModelProperty(value = "推送时间，为空-表示需要实时推送")
		@TableField(value = "SEND_TIME")
		private String sendTime;
	/**
	* 是否开启
	*/
		@ApiModelProperty(value = "是否开启")
		@TableField(value = "IS_OPEN")
		private String isOpen;
	/**
	* 预警等级
	*/
		@ApiModelProperty(value = "预警等级")
		@TableField(value = "ALARM_LEVEL")
		private String alarmLevel;
	/**
	* 人员分组
	*/
		@ApiModelProperty(value = "人员分组")
		@TableField(value = "PERSON_GROUP")
		private String personGroup;
	/**
	* 推送方式
	*/
		@ApiModelProperty(value = "推送方式")
		@TableField(value = "SEND_TYPE")
		private String sendType;

}
