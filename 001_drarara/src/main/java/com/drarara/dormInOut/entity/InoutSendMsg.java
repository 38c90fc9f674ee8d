/*
 * Maps one push-setting row of DORM_INOUT_SEND_MSG to a tenant-scoped MyBatis-Plus entity with
 * Lombok accessors. Record type, target role, message text, send time and the open flag are all
 * free-form strings, so the time format and the flag values are not enforced here.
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
 * 进出考勤推送设置表实体类
 *
 */
@Data
@TableName("DORM_INOUT_SEND_MSG")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "InoutSendMsg对象", description = "推送设置表")
public class InoutSendMsg extends TenantBasicEntity {

	/**
	 * Fixed serialization version. A different value stops earlier serialized instances from
	 * loading.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 推送类型
	 */
	@ApiModelProperty(value = "推送类型")
	@TableField("RECORD_TYPE")
	private String recordType;
	/**
	 * 推送对象
	 */
	@ApiModelProperty(value = "推送对象")
	@TableField("SEND_ROLE")
	private String sendRole;
	/**
	 * 推送内容
	 */
	@ApiModelProperty(value = "推送内容")
	@TableField("SEND_MESSAGE")
	private String sendMessage;
	/**
	 * 推送时间
	 */
	@ApiModelProperty(value = "推送时间")
	@TableField("SEND_TIME")
	private String sendTime;
	/**
	 * 是否开启
	 */
	@ApiModelProperty(value = "是否开启")
	@TableField("IS_OPEN")
	private String isOpen;


}
