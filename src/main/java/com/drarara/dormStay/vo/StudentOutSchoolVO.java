/*
 * A view object that extends the StudentOutSchool entity with extra student, department, major and
 * class fields, so one JSON object carries both the stored record and its display names. Lombok
 * generates accessors, and equals and hashCode include the parent's fields.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.dormStay.entity.StudentOutSchool;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 走读生信息表视图实体类
 *
 */
@Data
@ApiModel(value = "StudentOutSchoolVO对象", description = "走读生信息表")
@EqualsAndHashCode(callSuper = true)
public class StudentOutSchoolVO extends StudentOutSchool {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("学生姓名")
	private String studentName;

	@ApiModelProperty("学生学号")
	private String studentNo;

	@ApiModelProperty("学生性别")
	private String studentSex;

	@ApiModelProperty("快捷查询")
	private String queryKey;

	/**
	 * ToStringSerializer writes this Long as a JSON string, so ids above 2^53 reach JavaScript
	 * clients without rounding.
	 */
	@ApiModelProperty("院系id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;

	@ApiModelProperty("专业id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;

	/**
	 * Though an Integer, grade is also sent as a string, so 2021 serializes as "2021".
	 */
	@ApiModelProperty("所属年级")
	@JsonSerialize(using = ToStringSerializer.class)
	private Integer grade;

	@ApiModelProperty("班级id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;

	@ApiModelProperty("院系名称")
	private String deptName;

	@ApiModelProperty("专业名称")
	private String majorName;

	@ApiModelProperty("班级名称")
	private String className;

	@ApiModelProperty("学院")
	private List<Long> deptIds;

	@ApiModelProperty("审核状态")
	private String flowStatus;

	@ApiModelProperty("申请时间")
	private String applyTime;

	/**
	 * Both dates are plain Strings, so no format is parsed or checked here.
	 */
	@ApiModelProperty("开始时间")
	private String startDate;

	@ApiModelProperty("结束时间")
	private String endDate;
}
