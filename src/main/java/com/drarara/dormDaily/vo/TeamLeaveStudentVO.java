/*
 * One student in a group leave, extending the TeamLeaveStudent entity. It adds a quick key, the
 * student's number, name and sex, the department, major and class names, the class id, and bed
 * details as a single string.
 */
package com.drarara.dormDaily.vo;

import com.drarara.dormDaily.entity.TeamLeaveStudent;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * TeamLeaveStudent 视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "TeamLeaveStudentVO对象", description = "TeamLeaveStudentVO对象")
public class TeamLeaveStudentVO extends TeamLeaveStudent {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	@ApiModelProperty(value = "学号")
	private String studentNo;
	@ApiModelProperty(value = "姓名")
	private String studentName;
	@ApiModelProperty(value = "性别")
	private String sexName;
	@ApiModelProperty(value = "学院")
	private String deptName;
	@ApiModelProperty(value = "专业")
	private String majorName;
	@ApiModelProperty(value = "班级")
	private String className;
	/**
	 * The class id goes to JSON as a string via ToStringSerializer, so large ids keep every digit
	 * in JavaScript.
	 */
	@ApiModelProperty(value = "班级id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;
	@ApiModelProperty(value = "床位信息")
	private String bedInfo;
}
