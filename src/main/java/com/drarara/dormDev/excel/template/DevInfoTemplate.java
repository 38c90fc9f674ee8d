/*
 * Describes one row of the device import sheet. Headers that start with an asterisk are the
 * columns the listener requires, while unit, floor and room are optional parts of the location.
 */
package com.drarara.dormDev.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 设备信息导入模板
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DevInfoTemplate extends ExcelTemplate {

	@ExcelProperty({"*序列号"})
	private String serialNumber;

	@ExcelProperty({"*型号"})
	private String modelId;

	@ExcelProperty({"*设备名称"})
	private String name;

	@ExcelProperty({"*校区"})
	private String campusName;

	@ExcelProperty({"*园区"})
	private String gardenName;

	@ExcelProperty({"*楼栋"})
	private String buildingName;

	@ExcelProperty({"单元"})
	private String unitName;

	@ExcelProperty({"楼层"})
	private String floorName;

	@ExcelProperty({"房间"})
	private String roomName;

	/**
	 * Not read from the sheet; the listener sets it from the area lookup.
	 */
	@ExcelIgnore
	private Long areaId;
}
