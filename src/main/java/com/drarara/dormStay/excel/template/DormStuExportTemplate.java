/*
 * Export row for student lodging data: every field is a string column headed by its @ExcelProperty
 * text, and none is marked @ExcelIgnore, so all fifteen fields reach the sheet.
 */
package com.drarara.dormStay.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学生信息导出模板类
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DormStuExportTemplate extends ExcelTemplate {

	@ExcelProperty("姓名")
	private String studentName;

	@ExcelProperty("学号")
	private String studentNo;

	@ExcelProperty("性别")
	private String sex;

	@ExcelProperty("学院")
	private String deptName;

	@ExcelProperty("专业")
	private String majorName;

	@ExcelProperty("年级")
	private String grade;

	@ExcelProperty("班级")
	private String className;

	@ExcelProperty("校区")
	private String campusName;

	@ExcelProperty("园区")
	private String parkName;

	@ExcelProperty("楼宇")
	private String buildingName;

	@ExcelProperty("单元")
	private String unitName;

	@ExcelProperty("楼层")
	private String floorName;

	@ExcelProperty("房间")
	private String roomName;

	/**
	 * These headers carry no asterisk, unlike the import templates in this package, since this
	 * class only describes output.
	 */
	@ExcelProperty("床位")
	private String bedName;

	@ExcelProperty("联系电话")
	private String phone;

}
