/*
 * Maps one row of DORM_TEACHER_ROOM, which links a room to a teacher with an arrangement type and
 * tenant. Both ids are written to JSON as strings, so large values keep their exact digits in
 * JavaScript clients.
 */
package com.drarara.dormTeacher.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

@Data
@TableName("DORM_TEACHER_ROOM")
@ApiModel(value = "TeacherRoom对象", description = "TeacherRoom对象")
@EqualsAndHashCode(callSuper = true)
public class TeacherRoom extends BasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 宿舍
	 */
	@TableField("ROOM_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;
	/**
	 * 教师
	 */
	@TableField("TEACHER_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long teacherId;
	/**
	 * 安排类型
	 */
	@TableField("CHECK_TYPE")
	private String checkType;
	/**
	 * Unlike the two ids, the tenant is a plain string with no special serialization.
	 */
	@TableField("TENANT_ID")
	private String tenantId;

}
