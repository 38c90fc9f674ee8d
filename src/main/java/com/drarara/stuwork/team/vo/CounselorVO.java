/*
 * Row shape for the counselor and head teacher queries. It extends ClassTeacher's link fields with
 * teacher profile, department, major, class and grade labels, plus per-teacher totals: led class
 * ids and names as strings, and class and student counts. queryKey carries the search term, which
 * CounselorServiceImpl wraps as %key% before querying, and tutorExportData copies these rows into
 * export templates by property name. deptId and majorId go to JSON as strings, keeping large Long
 * ids exact.
 */
package com.drarara.stuwork.team.vo;

import com.drarara.basedata.entity.ClassTeacher;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 辅导员 视图对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CounselorVO对象", description = "辅导员")
public class CounselorVO extends ClassTeacher {

	/**
	 * Serial version fixed so serialized instances stay readable.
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
	 * 性别
	 */
	@ApiModelProperty(value = "性别")
	private String sex;

	/**
	 * 联系电话
	 */
	@ApiModelProperty(value = "联系电话")
	private String phone;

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
	 * 班级名称
	 */
	@ApiModelProperty(value = "班级名称")
	private String className;

	/**
	 * 年级
	 */
	@ApiModelProperty(value = "年级")
	private String grade;

	/**
	 * 所带班级id
	 */
	@ApiModelProperty(value = "所带班级id")
	private String classIds;

	/**
	 * 所带班级
	 */
	@ApiModelProperty(value = "所带班级")
	private String classNames;

	/**
	 * 所带班级数
	 */
	@ApiModelProperty(value = "所带班级数")
	private Integer classNum;

	/**
	 * 所带学生数
	 */
	@ApiModelProperty(value = "所带学生数")
	private Integer studentNum;
}
