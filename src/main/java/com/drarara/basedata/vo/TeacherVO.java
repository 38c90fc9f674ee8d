/*
 * Adds the department name to the Teacher entity for display. equals and hashCode also compare the
 * inherited Teacher fields.
 */
package com.drarara.basedata.vo;

import com.drarara.basedata.entity.Teacher;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 教师视图
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "TeacherVO对象", description = "教师视图")
public class TeacherVO extends Teacher {

	private static final long serialVersionUID = 1L;

	/**
	 * 院系名称
	 */
	@ApiModelProperty(value = "院系名称")
	private String deptName;

}
