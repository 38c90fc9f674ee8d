/*
 * Extends the student entity with a quick-search queryKey and display text for department, major,
 * class, sex and nation. The entity fields then travel alongside readable labels, and equality
 * also covers the parent's fields.
 */
package com.drarara.dormStudent.vo;

import com.drarara.dormStudent.entity.DormStudent;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学生表 视图对象
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "StudentVO对象", description = "宿管学生信息表（屏蔽学工）")
public class DormStudentVO extends DormStudent {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	@ApiModelProperty(value = "院系")
	private String deptName;

	@ApiModelProperty(value = "专业")
	private String majorName;

	@ApiModelProperty(value = "班级")
	private String className;

	@ApiModelProperty(value = "性别")
	private String sexValue;

	@ApiModelProperty(value = "民族")
	private String nationValue;
}
