/*
 * Holds a teacher's id, staff number, managed colleges and class id for lookups; teacherId is
 * written to JSON as a string through ToStringSerializer, so values above JavaScript's
 * safe-integer limit are not rounded.
 */
package com.drarara.dormInOut.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class TeaManagerVO {
	/**
	 * 教师ID
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "教师id")
	private Long teacherId;
	/**
	 * 工号
	 */
	@ApiModelProperty(value = "工号")
	private String teacherNo;
	/**
	 * 所管理学院
	 */
	@ApiModelProperty(value = "所管理学院")
	private String managerDepts;
	/**
	 * 所带班级，用于查询
	 */
	@ApiModelProperty(value = "所带班级，用于查询")
	private String managerClassId;
}
