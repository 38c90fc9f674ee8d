/*
 * Maps a row of base_class_teacher, one link between a class and a teacher, with type telling the
 * kind of link. Both ids are written as JSON strings.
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
 * 班级教师实体类（基础数据服务 base_class_teacher）
 */
@Data
@TableName("base_class_teacher")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ClassTeacher对象", description = "班级教师")
public class ClassTeacher extends TenantBasicEntity {

	/**
	 * Fixed version id. Equality also goes through the superclass's equals, so inherited fields
	 * count when two links are compared.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 班级id
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "班级id")
	private Long classId;
	/**
	 * 教师id
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "教师id")
	private Long teacherId;
	/**
	 * 类型
	 */
	@ApiModelProperty(value = "类型")
	private String type;

}
