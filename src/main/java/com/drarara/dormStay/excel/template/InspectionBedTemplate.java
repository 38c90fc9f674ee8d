/*
 * Maps one row of a bed inspection sheet, with every column a String labelled by its Chinese
 * header. The columns cover student and class details, the campus-to-bed location path, then check
 * date, checker, deductions, score and result. EasyExcel matches columns by header text, and
 * Lombok adds accessors and equality that also compare inherited ExcelTemplate fields.
 */
package com.drarara.dormStay.excel.template;

import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class InspectionBedTemplate extends ExcelTemplate {
	@ExcelProperty(value = "姓名")
	private String studentName;
	@ExcelProperty(value = "学号")
	private String studentNo;
	@ExcelProperty(value = "学院")
	private String deptName;
	@ExcelProperty(value = "专业")
	private String majorName;
	@ExcelProperty(value = "班级")
	private String className;
	@ExcelProperty(value = "校区")
	private String campusName;
	@ExcelProperty(value = "园区")
	private String parkName;
	@ExcelProperty(value = "楼宇")
	private String buildingName;
	@ExcelProperty(value = "单元")
	private String unitName;
	@ExcelProperty(value = "楼层")
	private String floorName;
	@ExcelProperty(value = "房间")
	private String roomName;
	@ExcelProperty(value = "床位")
	private String bedName;
	@ExcelProperty(value = "检查日期")
	private String checkTime;
	@ExcelProperty(value = "检查人")
	private String checkUserName;
	/**
	 * Deductions and score are held as text, so any arithmetic on them needs parsing first.
	 */
	@ExcelProperty(value = "公共扣分")
	private String deductPointsRoom;
	@ExcelProperty(value = "个人扣分")
	private String deductPointsBed;
	@ExcelProperty(value = "个人得分")
	private String score;
	@ExcelProperty(value = "检查结果")
	private String pointsLevelName;
}
