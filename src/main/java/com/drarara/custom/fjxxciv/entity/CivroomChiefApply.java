/*
 * Maps one row of the chief application table to an object for MyBatis-Plus persistence and JSON
 * exchange, with @TableField binding each field to its column. civRoomFiveId is written to JSON as
 * a string, so a long ID keeps all its digits in JavaScript clients.
 */
package com.drarara.custom.fjxxciv.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * Equals and hashCode also compare the fields inherited from BasicEntity, because callSuper is
 * true.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("FJXX_CIVROOM_CHIEF_APPLY")
@ApiModel(value = "CivroomChiefApply对象", description = "CivroomChiefApply对象")
public class CivroomChiefApply extends BasicEntity {

	private static final long serialVersionUID = 1L;
	/**
	* 寝室信息ID
	*/
  	@TableField(value = "CIVROOMFIVE_ID")
  	@JsonSerialize(using = ToStringSerializer.class)
    private Long civRoomFiveId;
	/**
	* 审批状态
	*/
  	@TableField(value = "APPROVAL_STATUS")
    private String approvalStatus;
	/**
	* 租户ID
	*/
  	@TableField(value = "TENANT_ID")
    private String tenantId;
	/**
	* 身份证号
	*/
  	@TableField(value = "SFZH")
    private String sfzh;
	/**
	* 银行卡号
	*/
  	@TableField(value = "YHKH")
    private String yhkh;
	/**
	* 电话
	*/
  	@TableField(value = "PHONE")
    private String phone;
	/**
	* 附件
	*/
	@TableField(value = "ATTACHMENTS")
	private String attachments;
	/**
	 * 学生ID
	 */
	@TableField(value = "STUDENT_ID")
	private Long studentId;
}
