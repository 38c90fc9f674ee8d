/*
 * Import row pairing a student number with a tag name; studentId and tagId are not read from the
 * sheet and stay null until code sets them.
 */
package com.drarara.dormStay.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学生标签Excel模板类
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class StuTagTemplate extends ExcelTemplate {

	@ExcelProperty("姓名")
	private String studentName;

	@ExcelProperty("*学号")
	private String studentNo;

	@ExcelProperty("*标签")
	private String tagName;

	@ExcelIgnore
	private Long studentId;

	@ExcelIgnore
	private Long tagId;

}
