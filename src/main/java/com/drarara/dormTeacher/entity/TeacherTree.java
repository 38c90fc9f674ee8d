/*
 * Maps dorm_teacher_tree, where each row pairs a teacherId with a parentId; both are Long values
 * written to JSON as strings, so their full digits survive clients that read numbers as doubles.
 */
package com.drarara.dormTeacher.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.TenantBasicEntity;

/**
 * 教师树 实体类
 */
@Data
@TableName("dorm_teacher_tree")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "TeacherTree对象", description = "教师树")
public class TeacherTree extends TenantBasicEntity {

	/**
	 * Serial version pinned for Java serialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 教师id
	 */
	@ApiModelProperty(value = "教师id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long teacherId;

	/**
	 * 上级教师id
	 */
	@ApiModelProperty(value = "上级教师id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long parentId;
}
