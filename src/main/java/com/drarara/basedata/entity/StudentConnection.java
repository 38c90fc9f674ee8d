/*
 * Maps a row of base_student_connection, holding a student's personal phone keyed by studentId.
 * BaseCache.getStudentConnection returns it, or null when the remote call fails.
 */
package com.drarara.basedata.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import org.springblade.core.mp.basic.TenantBasicEntity;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学生联系方式实体类（基础数据服务 base_student_connection）
 */
@Data
@TableName("base_student_connection")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "StudentConnection对象", description = "学生联系方式")
public class StudentConnection extends TenantBasicEntity {

	/**
	 * Fixed version id. studentId is written as a JSON string so 64-bit ids stay exact.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 学生id
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "学生id")
	private Long studentId;
	/**
	 * 个人电话
	 */
	@ApiModelProperty(value = "个人电话")
	private String personalTel;

}
