/*
 * Excel row model for exporting students without a bed: student number, name, sex, school, major,
 * class and the reason for not staying. Each ExcelProperty text becomes the header of its column.
 */
package com.drarara.custom.excel.template;

import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 未入住学生导出模板
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class JshyStudentNoBedExportTemplate extends ExcelTemplate {

	@ExcelProperty("学号")
	private String studentNo;

	@ExcelProperty("姓名")
	private String studentName;

	@ExcelProperty("性别")
	private String sex;

	@ExcelProperty("学院")
	private String deptName;

	@ExcelProperty("专业")
	private String majorName;

	@ExcelProperty("班级")
	private String className;

	@ExcelProperty("未住宿原因")
	private String noStayReason;

}
