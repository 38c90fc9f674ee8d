/*
 * Row model for an EasyExcel export of pre-allocated students. Each @ExcelProperty header becomes
 * one column, so one instance is one row with name, student number, sex, college, major, grade,
 * class and the pre-assigned bed. All fields are plain strings, so formatting happens before an
 * instance is filled.
 */
package com.drarara.dormPresort.excel.template;

import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 新生预分房型导出模板
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PresortStudentTemplate extends ExcelTemplate {

	private static final long serialVersionUID = 1L;

	@ExcelProperty(value = "姓名")
	@ApiModelProperty(value = "姓名")
	private String studentName;

	@ExcelProperty(value = "学号")
	@ApiModelProperty(value = "学号")
	private String studentNo;

	@ExcelProperty(value = "性别")
	@ApiModelProperty(value = "性别")
	private String sex;

	@ExcelProperty(value = "学院")
	@ApiModelProperty(value = "学院")
	private String deptName;

	@ExcelProperty(value = "专业")
	@ApiModelProperty(value = "专业")
	private String majorName;

	@ExcelProperty(value = "年级")
	@ApiModelProperty(value = "年级")
	private String grade;

	@ExcelProperty(value = "班级")
	@ApiModelProperty(value = "班级")
	private String className;

	/**
	 * The bed is a single readable string, not an ID, so it cannot be traced back to a bed row
	 * from the sheet.
	 */
	@ExcelProperty(value = "预分床位")
	@ApiModelProperty(value = "预分床位")
	private String bedInfo;

}
