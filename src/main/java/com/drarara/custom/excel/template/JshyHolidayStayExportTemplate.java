/*
 * Holds one row of a holiday-stay export sheet: EasyExcel turns each String field into a column
 * headed by its @ExcelProperty text, reading values through the getters Lombok generates.
 */
package com.drarara.custom.excel.template;

import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 导出模板
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class JshyHolidayStayExportTemplate extends ExcelTemplate {
	@ExcelProperty("姓名")
	private String studentName;
	@ExcelProperty("学号")
	private String studentNo;
	@ExcelProperty("留宿校区")
	private String campusName;
	@ExcelProperty("留宿园区")
	private String parkName;
	@ExcelProperty("留宿楼宇")
	private String buildingName;
	@ExcelProperty("留宿单元")
	private String unitName;
	@ExcelProperty("留宿楼层")
	private String floorName;
	@ExcelProperty("留宿房间")
	private String roomName;
	@ExcelProperty("留宿床位")
	private String bedName;
	/**
	 * Dates are kept as text, so the caller must format them before filling the row, and the cell
	 * shows the string as set.
	 */
	@ExcelProperty("实际入住日期")
	private String realStartTime;
	@ExcelProperty("实际退宿日期")
	private String realEndTime;
	/**
	 * This yes/no value is also display text rather than a boolean.
	 */
	@ExcelProperty("是否退还钥匙")
	private String isReturnKey;
	@ExcelProperty("住宿状态")
	private String stayStatus;
	@ExcelProperty("学院")
	private String deptName;
	@ExcelProperty("专业")
	private String majroName;
	@ExcelProperty("班级")
	private String className;

	@ExcelProperty("性别")
	private String sex;
	@ExcelProperty("手机号码")
	private String phone;

}
