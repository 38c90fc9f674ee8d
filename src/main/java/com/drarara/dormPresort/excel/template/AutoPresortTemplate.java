/*
 * Row model for an EasyExcel student sheet holding name, number, sex, department, major, grade,
 * class, stay state, bed info and place of origin. Columns bind to fields by exact header text,
 * and equality also compares ExcelTemplate's fields through callSuper.
 */
package com.drarara.dormPresort.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AutoPresortTemplate extends ExcelTemplate {

	@ExcelProperty(value = "*姓名")
	@ApiModelProperty(value = "姓名")
	private String studentName;

	@ExcelProperty(value = "*学号")
	@ApiModelProperty(value = "学号")
	private String studentNo;

	@ApiModelProperty(value = "性别")
	@ExcelProperty(value = "*性别")
	private String sex;
	/**
	 * 学院
	 */
	@ApiModelProperty(value = "学院")
	@ExcelProperty(value = "*学院")
	private String deptName;
	/**
	 * 专业
	 */
	@ApiModelProperty(value = "专业")
	@ExcelProperty(value = "*专业")
	private String majorName;
	/**
	 * 年级
	 */
	@ApiModelProperty(value = "年级")
	@ExcelProperty(value = "*年级")
	private String grade;
	/**
	 * 班级
	 */
	@ApiModelProperty(value = "班级")
	@ExcelProperty(value = "*班级")
	private String className;
	/**
	 * 入住状态
	 */
	@ApiModelProperty(value = "入住状态")
	@ExcelProperty(value = "*入住状态")
	private String stateName;
	/**
	 * 住宿信息
	 */
	@ApiModelProperty(value = "住宿信息")
	@ExcelProperty(value = "*住宿信息")
	private String bedInfo;

	/**
	 * Ignored by EasyExcel, so a read leaves this code null and a write gives it no column.
	 */
	@ExcelIgnore
	@ApiModelProperty(value = "生源地编码")
	private String originPlace;

	/**
	 * Unlike the other headers in this class, this header has no leading asterisk.
	 */
	@ExcelProperty(value = "生源地")
	@ApiModelProperty(value = "生源地")
	private String originPlaceName;
}
