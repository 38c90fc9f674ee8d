/*
 * Import row for placing a student in a bed by room location, with sex, an optional move-in time,
 * a reason and a note; studentId and bedId are outside the sheet.
 */
package com.drarara.dormStay.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学生床位信息(按房间)Excel模板类
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class StudentbedRoomTemplate extends ExcelTemplate {

	@ExcelProperty("姓名")
	private String studentName;

	@ExcelProperty("*学号")
	private String studentNo;

	@ExcelProperty("*性别")
	private String studentSex;

	@ExcelProperty("*校区")
	private String campusName;

	@ExcelProperty("*园区")
	private String gardenName;

	@ExcelProperty("*楼栋")
	private String buildingName;

	@ExcelProperty("单元")
	private String unitName;

	@ExcelProperty("*楼层")
	private String floorName;

	@ExcelProperty("*房间")
	private String roomName;

	@ExcelProperty("*床位")
	private String bedName;

	@ExcelProperty("入住时间")
	private String realTime;

	/**
	 * checkinType and checkinReason are free-text cells that this class does not check.
	 */
	@ExcelProperty("入住原因")
	private String checkinType;

	@ExcelProperty("入住说明")
	private String checkinReason;

	@ExcelIgnore
	private Long studentId;

	@ExcelIgnore
	private Long bedId;

}
