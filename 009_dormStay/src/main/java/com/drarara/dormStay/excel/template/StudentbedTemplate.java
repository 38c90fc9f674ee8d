/*
 * Maps one row of the student bed spreadsheet: each bed-location and student column binds by its
 * header text to a string field (all headers but the unit one begin with an asterisk), while two
 * ID fields are kept off the sheet.
 */
package com.drarara.dormStay.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学生床位表 Excel实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class StudentbedTemplate extends ExcelTemplate {
	/**
	 * 学号
	 */
	@ExcelProperty("*学号")
	private String studentNo;
	/**
	 * Gender is read as the cell's text, with no conversion in this class.
	 */
	@ExcelProperty("*性别")
	private String studentSex;
	/**
	 * 校区
	 */
	@ExcelProperty("*校区")
	private String campusName;

	/**
	 * 园区
	 */
	@ExcelProperty("*园区")
	private String gardenName;

	/**
	 * 楼栋
	 */
	@ExcelProperty("*楼栋")
	private String buildingName;

	/**
	 * 单元
	 */
	@ExcelProperty("单元")
	private String unitName;

	/**
	 * 楼层
	 */
	@ExcelProperty("*楼层")
	private String floorName;

	/**
	 * 房间号
	 */
	@ExcelProperty("*房间")
	private String roomName;

	/**
	 * 床位号
	 */
	@ExcelProperty("*床位")
	private String bedName;


	@ExcelIgnore
	private Long studentId;

	/**
	 * Like studentId, not mapped to any column.
	 */
	@ExcelIgnore
	private Long bedId;

}
