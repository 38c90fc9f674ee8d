/*
 * Describes a student row, with number, name, grade, phone, department, major, class and sex, used
 * as an Excel row and as an API model. Every field carries @ExcelProperty, so all eight appear as
 * columns.
 */
package com.drarara.custom.fjxxciv.template;

import com.alibaba.excel.annotation.ExcelProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.excel.template.ExcelTemplate;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * StudentNoBedVO对象
 */
@Data
@EqualsAndHashCode(callSuper=true)
@ApiModel(value = "StudentNoBedVO对象", description = "StudentNoBedVO对象")
public class StudentNoBedDateTemplate extends ExcelTemplate {

	/**
	 * Without explicit indexes, the columns follow this declaration order.
	 */
	@ApiModelProperty(value = "学号")
	@ExcelProperty("学号")
	private String studentNo;

	@ApiModelProperty(value = "姓名")
	@ExcelProperty("姓名")
	private String studentName;

	/**
	 * ToStringSerializer writes the value as a JSON string through toString(), which for a String
	 * field yields the same text as default serialization.
	 */
	@ApiModelProperty(value = "年级")
	@JsonSerialize(using = ToStringSerializer.class)
	@ExcelProperty("年级")
	private String grade;


	@ApiModelProperty(value = "手机号")
	@ExcelProperty("手机号")
	private String phone;

	@ApiModelProperty(value = "院系名称")
	@ExcelProperty("院系名称")
	private String deptName;

	@ApiModelProperty(value = "专业名称")
	@ExcelProperty("专业名称")
	private String majorName;

	@ApiModelProperty(value = "班级名称")
	@ExcelProperty("班级名称")
	private String className;

	@ApiModelProperty(value = "学生性别")
	@ExcelProperty("学生性别")
	private String studentSex;
}
