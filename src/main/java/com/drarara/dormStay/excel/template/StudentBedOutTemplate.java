/*
 * Describes one row of the check-out import sheet: student number and name headers begin with an
 * asterisk, type and reason do not, and studentId stays off the sheet.
 */
package com.drarara.dormStay.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Excel文件导入模板
 * <p>
 * 学生退宿
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class StudentBedOutTemplate extends ExcelTemplate {
	@ExcelProperty("*学号")
	private String studentNo;
	@ExcelProperty("*姓名")
	private String studentName;
	/**
	 * Type and reason are free text; nothing in this class checks them.
	 */
	@ExcelProperty("退宿类别")
	private String checkOutType;
	@ExcelProperty("退宿原因")
	private String checkOutReason;

	/**
	 * 学生ID
	 */
	@ExcelIgnore
	private Long studentId;


}
