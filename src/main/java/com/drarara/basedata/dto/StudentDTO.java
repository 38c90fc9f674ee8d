/*
 * Extends the student entity with the names of the department, major and class whose ids the
 * entity already holds.
 */
package com.drarara.basedata.dto;

import com.drarara.basedata.entity.Student;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学生数据传输对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "StudentDTO对象", description = "学生数据传输对象")
public class StudentDTO extends Student {

	/**
	 * Fixed version id, so serialized copies stay compatible across field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 院系名称
	 */
	@ApiModelProperty(value = "院系名称")
	private String deptName;
	/**
	 * 专业名称
	 */
	@ApiModelProperty(value = "专业名称")
	private String majorName;
	/**
	 * 班级名称
	 */
	@ApiModelProperty(value = "班级名称")
	private String className;

}
