/*
 * Excel row model for importing holiday-stay records: student, campus, room, bed and actual start
 * date, plus two ids that are not in the sheet.
 */
package com.drarara.custom.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 假期留宿导入模板
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class JshyHolidayStayTemplate extends ExcelTemplate {

	/**
	 * Header texts begin with '*', so the sheet's column titles must include it to match.
	 */
	@ExcelProperty("*姓名")
	private String studentName;

	@ExcelProperty("*学号")
	private String studentNo;

	@ExcelProperty("*留宿校区")
	private String campusName;

	@ExcelProperty("*留宿房间")
	private String roomName;

	@ExcelProperty("*留宿床位")
	private String bedName;

	@ExcelProperty("*实际入住日期")
	private String realStartTime;

	/**
	 * Ignored by Excel and filled only by code.
	 */
	@ExcelIgnore
	private Long studentId;

	@ExcelIgnore
	private Long bedId;

}
