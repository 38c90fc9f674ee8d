/*
 * Maps one row of DORM_CHECKIN_TEMP, which links a student ID to a bed ID and carries a states
 * value and a tenant code. The two IDs are sent in JSON as strings.
 */
package com.drarara.custom.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName(value = "DORM_CHECKIN_TEMP")
@ApiModel(value = "CheckinTemp对象", description = "CheckinTemp对象")
public class CheckinTemp extends BasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 学生ID
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@TableField("STUDENT_ID")
	private Long studentId;

	/**
	 * 床位ID
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@TableField("BED_ID")
	private Long bedId;

	/**
	 * Stored as plain text; this class places no limit on which values STATES may hold.
	 */
	@TableField("STATES")
	private String states;

	/**
	 * 租户编码
	 */
	@TableField("TENANT_ID")
	private String tenantId;
}
