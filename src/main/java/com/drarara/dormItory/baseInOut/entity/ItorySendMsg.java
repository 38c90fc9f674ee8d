/*
 * Persistent push-notification setting, mapped by MyBatis-Plus to the DORM_ITORY_SEND_MSG table
 * and described for Swagger. Lombok generates accessors, toString, equals and hashCode, and
 * equality also covers the fields inherited from BasicEntity. Every setting is stored as text
 * except sendDay. sendDay is a Date that Jackson writes and Spring binds only as yyyy-MM-dd, so
 * its time of day is dropped. Records are read and written through ItorySendMsgMapper and
 * IItorySendMsgService.
 */
package com.drarara.dormItory.baseInOut.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * ItorySendMsg实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_ITORY_SEND_MSG")
@ApiModel(value = "ItorySendMsg对象", description = "推送设置表")
public class ItorySendMsg extends BasicEntity {

	/**
	 * Serialization version id; changing it makes instances serialized earlier incompatible.
	 */
	private static final long serialVersionUID=1L;

	/**
	 * 推送类型
	 */
	@ApiModelProperty(value = "推送类型")
	@TableField(value = "IN_OUT_TYPE")
	private String inOutType;
	/**
	 * 推送对象
	 */
	@ApiModelProperty(value = "推送对象")
	@TableField(value = "SEND_ROLE")
	private String sendRole;
	/**
	 * 推送内容
	 */
	@ApiModelProperty(value = "推送内容")
	@TableField(value = "SEND_MESSAGE")
	private String sendMessage;
	/**
	 * 推送时间
	 */
	@ApiModelProperty(value = "推送时间")
	@TableField(value = "SEND_MIN")
	private String sendMin;
	/**
	 * 学生信息
	 */
	@ApiModelProperty(value = "学生信息")
	@TableField(value = "STU_INFO")
	private String stuInfo;
	/**
	 * 是否开启
	 */
	@ApiModelProperty(value = "是否开启")
	@TableField(value = "IS_OPEN")
	private String isOpen;
	/**
	 * 已推送时间
	 */
	@JsonFormat(pattern = "yyyy-MM-dd")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@ApiModelProperty(value = "已推送时间")
	@TableField(value = "SEND_DAY")
	private Date sendDay;
	/**
	 * 租户ID
	 */
	@ApiModelProperty(value = "租户ID")
	@TableField(value = "TENANT_ID")
	private String tenantId;

}
