/*
 * Row model for an EasyExcel sheet of dormitory occupancy: each annotated field binds to the
 * column headed by its text, and Lombok generates accessors plus equality that includes inherited
 * ExcelTemplate fields.
 */
package com.drarara.custom.fjxxciv.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class FjxxRoomStayTemplate extends ExcelTemplate {

	@ExcelProperty("校区")
	private String campusName;

	@ExcelProperty("学院")
	private String deptName;

	@ExcelProperty("楼栋")
	private String buildingName;

	@ExcelProperty("宿舍名称")
	private String roomName;

	@ExcelProperty("宿舍类型")
	private String roomType;

	/**
	 * Bed counts are held as strings, so cell text passes through without numeric parsing.
	 */
	@ExcelProperty("床位数")
	private String bedsNum;

	@ExcelProperty("使用床位")
	private String userBeds;

	@ExcelProperty("空闲床位")
	private String emptyBeds;

	@ExcelProperty("辅导员")
	private String teacherName;

	@ExcelProperty("舍员班级")
	private String className;

	/**
	 * Bed columns stop at eight, so no column exists past the eighth bed.
	 */
	@ExcelProperty("1号床位")
	private String bedInfo1;

	@ExcelProperty("2号床位")
	private String bedInfo2;

	@ExcelProperty("3号床位")
	private String bedInfo3;

	@ExcelProperty("4号床位")
	private String bedInfo4;

	@ExcelProperty("5号床位")
	private String bedInfo5;

	@ExcelProperty("6号床位")
	private String bedInfo6;

	@ExcelProperty("7号床位")
	private String bedInfo7;

	@ExcelProperty("8号床位")
	private String bedInfo8;

	/**
	 * Excluded from every column; it rides along with the row only in code.
	 */
	@ExcelIgnore
	private Long roomId;
}
