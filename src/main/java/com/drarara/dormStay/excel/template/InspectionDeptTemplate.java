/*
 * Holds one spreadsheet row breaking dormitory rating results down by college, major and grade,
 * with the total room count and, for each of five rating levels from excellent to very poor, a
 * count and a percentage; EasyExcel maps each field to the column whose header text its
 * @ExcelProperty gives.
 */
package com.drarara.dormStay.excel.template;

import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper set, equals and hashCode also compare the fields inherited from ExcelTemplate.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class InspectionDeptTemplate extends ExcelTemplate {
	@ExcelProperty("学院")
	private String deptName;
	@ExcelProperty("专业")
	private String majorName;
	@ExcelProperty("年级")
	private String grade;
	@ExcelProperty("总宿舍数量")
	private String roomNum;
	/**
	 * Counts and percentages are Strings, so each cell carries whatever text the caller sets.
	 */
	@ExcelProperty("优秀数")
	private String level1Num;
	@ExcelProperty("优秀百分比")
	private String level1Rate;
	@ExcelProperty("良好数")
	private String level2Num;
	@ExcelProperty("良好百分比")
	private String level2Rate;
	@ExcelProperty("一般数")
	private String level3Num;
	@ExcelProperty("一般百分比")
	private String level3Rate;
	@ExcelProperty("略差数")
	private String level4Num;
	@ExcelProperty("略差百分比")
	private String level4Rate;
	@ExcelProperty("极差数")
	private String level5Num;
	@ExcelProperty("极差百分比")
	private String level5Rate;
}
