/*
 * Light student record used as the value in BaseCache's number-to-student map. It is not a table
 * entity and carries only id, number, name, ID card and sex.
 */
package com.drarara.basedata.entity;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 学生缓存项
 */
@Data
@ApiModel(value = "StudentCache对象", description = "学生缓存项")
public class StudentCache implements Serializable {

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
	 * 学号
	 */
	@ApiModelProperty(value = "学号")
	private String studentNo;
	/**
	 * 姓名
	 */
	@ApiModelProperty(value = "姓名")
	private String studentName;
	/**
	 * 身份证号
	 */
	@ApiModelProperty(value = "身份证号")
	private String idCard;
	/**
	 * 性别
	 */
	@ApiModelProperty(value = "性别")
	private String sex;

}
