/*
 * Maps one row of table FJXX_CIVROOM_STUS for MyBatis-Plus. Each row pairs a RESULT_ID with a
 * STUDENT_ID and a BED_ID under a tenant. BasicEntity supplies the id and audit fields, and the
 * Lombok-generated equals and hashCode include them.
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
 * CivroomStus实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("FJXX_CIVROOM_STUS")
@ApiModel(value = "CivroomStus对象", description = "CivroomStus对象")
public class CivroomStus extends BasicEntity {

	/**
	 * The three Long ids reach JSON clients as strings rather than numbers, so large values keep
	 * their precision.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 检查结果
	 */
		@TableField("RESULT_ID")
		@JsonSerialize(using = ToStringSerializer.class)
		private Long resultId;
	/**
	 * 学生
	 */
		@TableField("STUDENT_ID")
		@JsonSerialize(using = ToStringSerializer.class)
		private Long studentId;
	/**
	 * 租户ID
	 */
		@TableField("TENANT_ID")
		private String tenantId;
	/**
	 * 床位id
	 */
		@TableField("BED_ID")
		@JsonSerialize(using = ToStringSerializer.class)
		private Long bedId;


}
