/*
 * Log entry for display: the ClassTeacherLog columns plus a search keyword and the teacher number,
 * teacher name, class name and department name that the ids alone do not give.
 */
package com.drarara.stuwork.team.vo;

import com.drarara.stuwork.team.entity.ClassTeacherLog;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 班级助理老师配置日志记录 视图对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ClassTeacherLogVO对象", description = "班级助理老师配置日志记录")
public class ClassTeacherLogVO extends ClassTeacherLog {

	/**
	 * Serial version fixed at 1 for serialization compatibility.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 教工号
	 */
	@ApiModelProperty(value = "教工号")
	private String teacherNo;

	/**
	 * 教师姓名
	 */
	@ApiModelProperty(value = "教师姓名")
	private String teacherName;

	/**
	 * 班级名称
	 */
	@ApiModelProperty(value = "班级名称")
	private String className;

	/**
	 * 院系名称
	 */
	@ApiModelProperty(value = "院系名称")
	private String deptName;
}
