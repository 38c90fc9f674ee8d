/*
 * Log row of table stuwork_class_teacher_log recording a teacher id, a class id, a teacher type
 * code and a remark, with tenant and audit columns from TenantBasicEntity. Both ids are serialized
 * to JSON as strings, so large Long values keep every digit in readers that parse numbers as
 * doubles.
 */
package com.drarara.stuwork.team.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.TenantBasicEntity;

/**
 * 班级助理老师配置日志记录 实体类
 */
@Data
@TableName("stuwork_class_teacher_log")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ClassTeacherLog对象", description = "班级助理老师配置日志记录")
public class ClassTeacherLog extends TenantBasicEntity {

	/**
	 * Serial version fixed at 1; changing it breaks earlier serialized instances.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 老师id
	 */
	@ApiModelProperty(value = "老师id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long teacherId;

	/**
	 * 班级id
	 */
	@ApiModelProperty(value = "班级id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;

	/**
	 * 老师类型
	 */
	@ApiModelProperty(value = "老师类型")
	private String type;

	/**
	 * 备注
	 */
	@ApiModelProperty(value = "备注")
	private String remark;
}
