/*
 * Row model that EasyExcel uses for student bed assignments. Each annotated field binds to the
 * column whose header equals its value, and Lombok equality also compares the inherited
 * ExcelTemplate fields.
 */
package com.drarara.custom.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class JshyStudentbedTemplate extends ExcelTemplate {
	@ExcelProperty(value = "*学号")
	private String studentNo;
	@ExcelProperty(value = "*姓名")
	private String studentName;
	@ExcelProperty(value = "*性别")
	private String studentSex;
	@ExcelProperty(value = "*校区")
	private String campusName;
	@ExcelProperty(value = "*房间")
	private String roomName;
	@ExcelProperty(value = "*床位")
	private String bedName;
	@ExcelProperty(value = "入住时间")
	private String realTime;
	@ExcelProperty(value = "入住原因")
	private String checkinType;
	/**
	 * EasyExcel ignores this field and bedId, so both stay null after a read until other code sets
	 * them.
	 */
	@ExcelIgnore
	private Long studentId;
	@ExcelIgnore
	private Long bedId;

}
