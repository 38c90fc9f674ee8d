/*
 * Row model that EasyExcel uses for student bed assignments, giving the student by name, ID card
 * and number and the bed by location columns from campus down to bed; equality includes the
 * inherited ExcelTemplate fields.
 */
package com.drarara.custom.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WxnyStudentbedTemplate extends ExcelTemplate {
	@ExcelProperty(value = "*姓名")
	private String studentName;
	@ExcelProperty(value = "*身份证号")
	private String idCard;
	@ExcelProperty(value = "学号")
	private String studentNo;
	@ExcelProperty(value = "*校区")
	private String campusName;
	@ExcelProperty(value = "*园区")
	private String parkName;
	@ExcelProperty(value = "*楼宇")
	private String buildingName;
	@ExcelProperty(value = "*单元")
	private String unitName;
	@ExcelProperty(value = "*楼层")
	private String floorName;
	@ExcelProperty(value = "*房间")
	private String roomName;
	@ExcelProperty(value = "*床位")
	private String bedName;
	/**
	 * This is a String, so the cell text is kept without date conversion here.
	 */
	@ExcelProperty(value = "入住时间")
	private String realTime;
	@ExcelProperty(value = "入住原因")
	private String checkinType;
	/**
	 * This is not a column; like bedId, it is null after a read until other code sets it.
	 */
	@ExcelIgnore
	private Long studentId;
	@ExcelIgnore
	private Long bedId;

}
