/*
 * Export row for graduate checkout records: an id kept out of the sheet, followed by student,
 * room, study and application details, all held as ready-made strings.
 */
package com.drarara.dormStay.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 应届生退宿导出模板
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GraduateCheckoutExportSXSFTemplate extends ExcelTemplate {
	/**
	 * Left out of the sheet, but Jackson writes it as a JSON string through ToStringSerializer.
	 * This keeps a large Long id exact for JavaScript clients, which would round it as a number.
	 */
	@ExcelIgnore
	@JsonSerialize(using = ToStringSerializer.class)
	private Long id;

	@ExcelProperty("姓名")
	private String studentName;

	@ExcelProperty("学号")
	private String studentNo;

	@ExcelProperty("退宿状态")
	private String checkoutStatus;

	@ExcelProperty("性别")
	private String sex;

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

	@ExcelProperty("床位")
	private String bedName;

	@ExcelProperty("学院")
	private String deptName;

	@ExcelProperty("专业")
	private String majorName;

	@ExcelProperty("年级")
	private String grade;

	@ExcelProperty("班级")
	private String className;

	/**
	 * Dates and the graduation year are strings, so the sheet shows them exactly as they were set,
	 * with no date formatting applied.
	 */
	@ExcelProperty("入学日期")
	private String enrollmentDate;

	@ExcelProperty("毕业年份")
	private String expectedGraduationDate;

	@ExcelProperty("学生状态")
	private String studentState;

	@ExcelProperty("培养层次")
	private String trainingLevel;

	@ExcelProperty("申请退宿时间")
	private String applyTime;
}
