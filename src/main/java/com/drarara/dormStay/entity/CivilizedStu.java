/*
 * Maps one row of DORM_CIVILIZED_STU, which links a student and that student's post to a
 * civilized-dormitory application through civilizedId and studentId. MyBatis-Plus annotations bind
 * the fields to their columns, and Lombok supplies the accessors.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * 文明宿舍申请学生 实体类
 */

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_CIVILIZED_STU")
@ApiModel(value = "CivilizedStu对象", description = "文明宿舍申请学生")
public class CivilizedStu extends BasicEntity {

	/**
	 * Both Long keys are serialized as JSON strings, so JavaScript clients do not round keys above
	 * 2^53.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 申请主键
	 */
		@JsonSerialize(using= ToStringSerializer.class)
		@ApiModelProperty(value = "申请主键")
		@TableField("CIVILIZED_ID")
		private Long civilizedId;
	/**
	 * 学生
	 */
		@JsonSerialize(using= ToStringSerializer.class)
		@ApiModelProperty(value = "学生")
		@TableField("STUDENT_ID")
		private Long studentId;
	/**
	 * 职务
	 */
		@ApiModelProperty(value = "职务")
		@TableField("STUDENT_POST")
		private String studentPost;
	/**
	 * 租户ID
	 */
		@ApiModelProperty(value = "租户ID")
		@TableField("TENANT_ID")
		private String tenantId;


}
