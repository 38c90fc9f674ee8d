/*
 * Holds one teacher-and-class pairing for the class-teacher form, with the ids and display names
 * of teacher, class, department and major, plus grade, teacher type and a quick query key. The
 * four single Long ids go through Jackson's ToStringSerializer, so they reach JSON as strings and
 * keep every digit in JavaScript clients, whose numbers are exact only up to 2^53. classIdList has
 * no such annotation, so its elements are written as plain numbers.
 */
package com.drarara.stuwork.team.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 转专业班主任表单
 */
@Data
@ApiModel(value = "TransFormVO对象", description = "转专业班主任表单")
public class TransFormVO implements Serializable {

	/**
	 * Version stamp for Java serialization, which the class opts into directly through
	 * Serializable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 老师id
	 */
	@ApiModelProperty(value = "老师id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long teacherId;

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
	 * 班级id
	 */
	@ApiModelProperty(value = "班级id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;

	/**
	 * 班级名称
	 */
	@ApiModelProperty(value = "班级名称")
	private String className;

	/**
	 * 院系id
	 */
	@ApiModelProperty(value = "院系id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;

	/**
	 * 院系名称
	 */
	@ApiModelProperty(value = "院系名称")
	private String deptName;

	/**
	 * 专业id
	 */
	@ApiModelProperty(value = "专业id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;

	/**
	 * 专业名称
	 */
	@ApiModelProperty(value = "专业名称")
	private String majorName;

	/**
	 * 年级
	 */
	@ApiModelProperty(value = "年级")
	private String grade;

	/**
	 * 老师类型
	 */
	@ApiModelProperty(value = "老师类型")
	private String type;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 班级id集合
	 */
	@ApiModelProperty(value = "班级id集合")
	private List<Long> classIdList;
}
