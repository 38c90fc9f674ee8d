/*
 * Describes one row of a summary spreadsheet, mapped to columns by their @ExcelProperty headers.
 * Each row gives a park, college and counselor, the total room count, and a count and a percentage
 * for each of five rating levels. Every value is held as a string.
 */
package com.drarara.dormStay.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description 汇总表模版
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class InspectionTotalTemplate extends ExcelTemplate {

	@ExcelProperty("园区")
	private String parkName;

	@ExcelProperty("学院")
	private String deptName;

	@ExcelProperty("辅导员")
	private String teacherName;

	@ExcelProperty("总宿舍数量")
	private String roomNum;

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

	@ExcelIgnore
	private Long teacherId;
}
