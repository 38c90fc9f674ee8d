/*
 * Maps a row of base_teacher_student, one link between a teacher and a student, with type telling
 * the kind of link. Both ids are written as JSON strings, and TeacherStudentDTO adds query fields
 * on top.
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
 * 教师学生关系实体类（基础数据服务 base_teacher_student）
 */
@Data
@TableName("base_teacher_student")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "TeacherStudent对象", description = "教师学生关系")
public class TeacherStudent extends TenantBasicEntity {

	/**
	 * Fixed version id. Equality also goes through the superclass's equals.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 教师id
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "教师id")
	private Long teacherId;
	/**
	 * 学生id
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "学生id")
	private Long studentId;
	/**
	 * 类型
	 */
	@ApiModelProperty(value = "类型")
	private String type;

}
