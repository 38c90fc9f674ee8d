/*
 * Describes one row of an EasyExcel inspection export, where each field becomes a column headed by
 * its ExcelProperty text. Lombok equality also compares ExcelTemplate fields.
 */
package com.drarara.custom.excel.template;

import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class JshydxInspectionExportTemplate extends ExcelTemplate {
	/**
	 * These six columns give the room's location, from campus down to room.
	 */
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
	 * The check date is a String, so it is written as given, with no date formatting.
	 */
	@ExcelProperty("检查日期")
	private String checkTime;

	@ExcelProperty("检查周")
	private String checkWeekRemark;

	/**
	 * A leading asterisk is part of the header text itself.
	 */
	@ExcelProperty("*检查人")
	private String checkUserName;

	@ExcelProperty("公共扣分/得分")
	private String deductPointsRoom;

	@ExcelProperty("*个人扣分")
	private String deductPoints;

	@ExcelProperty("*宿舍得分")
	private String score;

	@ExcelProperty("*检查结果")
	private String checkResult;

}
