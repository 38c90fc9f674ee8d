/*
 * Maps one row of DORM_BEDCHECKER through MyBatis-Plus, tying a student ID to a check type and a
 * tenant code on top of the columns inherited from BasicEntity; Lombok builds accessors, and
 * equality also compares the inherited fields.
 */
package com.drarara.dormDaily.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * Bedchecker实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_BEDCHECKER")
@ApiModel(value = "Bedchecker对象", description = "Bedchecker对象")
public class Bedchecker extends BasicEntity {

	/**
	 * Kept fixed so serialized copies stay readable. studentId below goes to JSON as a string, so
	 * its 64-bit value keeps every digit in JavaScript clients.
	 */
	private static final long serialVersionUID = 1L;

	/**
	* 学生ID
	*/
	@TableField("STUDENT_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;
	/**
	* 查寝类型
	*/
	@TableField("CHECK_TYPE")
	private String checkType;
	/**
	* 租户编码
	*/
	@TableField("TENANT_ID")
	private String tenantId;


}
