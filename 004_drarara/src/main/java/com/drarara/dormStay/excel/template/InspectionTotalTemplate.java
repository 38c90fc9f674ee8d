/*
 * Row model for an EasyExcel sheet totalling dorm inspection results per park, college and
 * counselor: a room count, then a count and a percentage for each of five rating levels.
 */
package com.drarara.dormStay.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class InspectionTotalTemplate extends ExcelTemplate {
	@ExcelProperty("园区")
	private String parkName;
	@ExcelProperty("学院")
	private String deptName;
	@ExcelProperty("辅导员")
	private String teacherName;
	@ExcelProperty("总宿舍数量")
	private Integer roomNum;
	@ExcelProperty("优秀数")
	private Integer level1Num;
	/**
	 * Held as Integer, so percentages appear as whole numbers; nothing here computes them from the
	 * counts.
	 */
	@ExcelProperty("优秀百分比")
	private Integer level1Rate;
	@ExcelProperty("良好数")
	private Integer level2Num;
	@ExcelProperty("良好百分比")
	private Integer level2Rate;
	@ExcelProperty("一般数")
	private Integer level3Num;
	@ExcelProperty("一般百分比")
	private Integer level3Rate;
	@ExcelProperty("略差数")
	private Integer level4Num;
	@ExcelProperty("略差百分比")
	private Integer level4Rate;
	@ExcelProperty("极差数")
	private Integer level5Num;
	@ExcelProperty("极差百分比")
	private Integer level5Rate;
	@ExcelIgnore
	private Long teacherId;

}
