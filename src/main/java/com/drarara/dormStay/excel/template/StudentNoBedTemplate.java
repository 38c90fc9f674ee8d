/*
 * Row model for an EasyExcel sheet that ties a student number and sex to a room location with
 * check-in time, reason and notes. Headers starting with an asterisk include that character, so a
 * column matches only if its header text has it too.
 */
package com.drarara.dormStay.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The generated equals and hashCode also compare the inherited ExcelTemplate fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class StudentNoBedTemplate extends ExcelTemplate {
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

	@ExcelProperty("入住时间")
	private String realTime;

	@ExcelProperty("入住原因")
	private String checkinType;

	@ExcelProperty("入住说明")
	private String checkinReason;

	/**
	 * Fields marked ExcelIgnore have no column, so they hold ids only when code sets them through
	 * the generated setters.
	 */
	@ExcelIgnore
	private Long studentId;

	@ExcelIgnore
	private Long bedId;

}
