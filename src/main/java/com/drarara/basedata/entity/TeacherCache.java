/*
 * Light teacher record used as the value in BaseCache's number-to-teacher map. It is not a table
 * entity and holds only id, number and name.
 */
package com.drarara.basedata.entity;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 教师缓存项
 */
@Data
@ApiModel(value = "TeacherCache对象", description = "教师缓存项")
public class TeacherCache implements Serializable {

	/**
	 * Fixed version id. id is written as a JSON string.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "主键")
	private Long id;
	/**
	 * 工号
	 */
	@ApiModelProperty(value = "工号")
	private String teacherNo;
	/**
	 * 教师姓名
	 */
	@ApiModelProperty(value = "教师姓名")
	private String teacherName;

}
