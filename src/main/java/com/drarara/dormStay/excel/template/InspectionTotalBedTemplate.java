/*
 * Holds one spreadsheet row summarising a room's checks: its location from campus down to room,
 * the period covered, the number of checks in it, and the combined score and result.
 */
package com.drarara.dormStay.excel.template;

import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class InspectionTotalBedTemplate extends ExcelTemplate {
	@ExcelProperty("校区")
	private String campusName;
	@ExcelProperty("园区")
	private String parkName;
	@ExcelProperty("楼宇")
	private String buildingName;
	@ExcelProperty("单元")
	private String unitName;
	@ExcelProperty("楼层")
	private String floorName;
	@ExcelProperty("房间")
	private String roomName;
	/**
	 * The period is a single text column, not separate start and end dates.
	 */
	@ExcelProperty("统计期间")
	private String dateRange;
	@ExcelProperty("期间检查次数")
	private String checkNum;
	/**
	 * The score is kept as text.
	 */
	@ExcelProperty("综合检查得分")
	private String checkScore;
	@ExcelProperty("综合检查结果")
	private String checkResultName;
}
