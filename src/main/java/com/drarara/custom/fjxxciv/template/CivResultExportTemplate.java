/*
 * Defines one row of an Excel export of dormitory check results, where each annotated string field
 * becomes a column under its header and EasyExcel reads the values through the getters that Lombok
 * generates.
 */
package com.drarara.custom.fjxxciv.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CivResultExportTemplate extends ExcelTemplate {

	@ExcelProperty("校区")
	private String campusName;
	@ExcelProperty("园区")
	private String parkName;
	@ExcelProperty("楼宇")
	private String buildingName;
	@ExcelProperty("单元")
	private String unitName;
	@ExcelProperty("宿舍")
	private String roomName;
	@ExcelProperty("所属学院")
	private String deptName;
	@ExcelProperty("检查时间")
	private String checkTime;
	@ExcelProperty("检查人")
	private String checker;
	@ExcelProperty("检查类型")
	private String checkType;
	@ExcelProperty("检查结果")
	private String result;
	@ExcelProperty("学年")
	private String schoolYear;
	@ExcelProperty("学期")
	private String schoolTerm;
	@ExcelProperty("月份")
	private String schoolMonth;
	/**
	 * This value stays on the row object but is left out of the written sheet.
	 */
	@ExcelIgnore
	private String spotType;

}
