/*
 * Row model linking a room, named level by level from campus down to room, to a college by name;
 * deptId and resId are not columns and stay null until code sets them.
 */
package com.drarara.dormStay.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学院宿舍资源Excel模板类
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DeptResTemplate extends ExcelTemplate {

	@ExcelProperty("*校区")
	private String campusName;

	@ExcelProperty("*园区")
	private String gardenName;

	@ExcelProperty("*楼栋")
	private String buildingName;

	/**
	 * The unit is the only location header without an asterisk.
	 */
	@ExcelProperty("单元")
	private String unitName;

	@ExcelProperty("*楼层")
	private String floorName;

	@ExcelProperty("*房间")
	private String roomName;

	@ExcelProperty("*学院")
	private String deptName;

	@ExcelIgnore
	private Long deptId;

	@ExcelIgnore
	private Long resId;

}
