/*
 * Row model for an EasyExcel import that pairs a student number with a bed located by campus,
 * garden, building, unit, floor, room and bed names. Each column binds to its field by exact
 * header text, asterisk included.
 */
package com.drarara.dormPresort.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 自动预分Excel
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AutoPresortImportTemplate extends ExcelTemplate {

	@ExcelProperty(value = "*学号")
	private String studentNo;

	@ExcelProperty(value = "*校区")
	private String campusName;

	@ExcelProperty(value = "*园区")
	private String gardenName;

	@ExcelProperty(value = "*楼栋")
	private String buildingName;

	@ExcelProperty(value = "单元")
	private String unitName;

	@ExcelProperty(value = "*楼层")
	private String floorName;

	@ExcelProperty(value = "*房间")
	private String roomName;

	@ExcelProperty(value = "*床位")
	private String bedName;


	@ExcelIgnore
	private Long studentId;

	@ExcelIgnore
	private Long bedId;

}
