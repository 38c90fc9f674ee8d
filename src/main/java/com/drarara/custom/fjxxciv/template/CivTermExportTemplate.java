/*
 * Row shape for the evaluation Excel export, with one column per field headed by its ExcelProperty
 * title. Score, rating level and rating time are all Strings, so whatever fills the rows must
 * first turn numbers, dates and dictionary codes into display text.
 */
package com.drarara.custom.fjxxciv.template;

import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 评价导出模板
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CivTermExportTemplate extends ExcelTemplate {

	@ExcelProperty("学年")
	private String schoolYear;

	@ExcelProperty("学期")
	private String schoolTerm;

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

	@ExcelProperty("得分")
	private String result;

	@ExcelProperty("评定等级")
	private String termType;

	@ExcelProperty("评定时间")
	private String termTime;

}
