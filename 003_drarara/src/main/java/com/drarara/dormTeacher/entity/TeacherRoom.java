/*
 * Maps one row of DORM_TEACHER_ROOM that links ROOM_ID to TEACHER_ID, with a CHECK_TYPE and
 * TENANT_ID. Lombok builds accessors, equals and hashCode, and callSuper means the BasicEntity
 * fields are also compared. The controller's remove sets checkType to "0" instead of deleting the
 * row.
 */
package com.drarara.dormTeacher.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * 教师宿舍实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_TEACHER_ROOM")
@ApiModel(value = "TeacherRoom对象", description = "TeacherRoom对象")
public class TeacherRoom extends BasicEntity {

	private static final long serialVersionUID = 1L;

	@TableField("ROOM_ID")
	private BigDecimal roomId;

	@TableField("TEACHER_ID")
	private BigDecimal teacherId;

	@TableField("CHECK_TYPE")
	private String checkType;

	@TableField("TENANT_ID")
	private String tenantId;


}
