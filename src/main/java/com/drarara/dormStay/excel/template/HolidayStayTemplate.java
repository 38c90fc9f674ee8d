/*
 * Import row for a holiday stay: a student number, a stay batch with start and end times, and the
 * bed named level by level. studentId, bedId and batchId stay out of the sheet for code to fill in
 * once the names are matched.
 */
package com.drarara.dormStay.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 假期留宿Excel模板类
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class HolidayStayTemplate extends ExcelTemplate {

	@ExcelProperty("姓名")
	private String studentName;

	@ExcelProperty("*学号")
	private String studentNo;

	@ExcelProperty("*留宿批次")
	private String batchName;

	/**
	 * Start and end times are plain strings; this class enforces no format on them.
	 */
	@ExcelProperty("*开始时间")
	private String startTime;

	@ExcelProperty("*结束时间")
	private String endTime;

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

	@ExcelIgnore
	private Long studentId;

	@ExcelIgnore
	private Long bedId;

	@ExcelIgnore
	private Long batchId;

}
