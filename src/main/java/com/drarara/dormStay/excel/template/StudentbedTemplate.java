/*
 * Binds one row of a student bed-assignment spreadsheet to string fields through EasyExcel,
 * matching each field to the column whose header text equals its @ExcelProperty value, leading
 * asterisk included. The two Long ids carry no column. Lombok generates accessors, and equality
 * also compares the inherited ExcelTemplate fields.
 */
package com.drarara.dormStay.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学生床位信息Excel模板类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class StudentbedTemplate extends ExcelTemplate {

    /**
     * 姓名
     */
	@ExcelProperty("姓名")
	private String studentName;
    /**
     * 学号
     */
	@ExcelProperty("*学号")
	private String studentNo;
    /**
     * 性别
     */
	@ExcelProperty("*性别")
	private String studentSex;
    /**
     * 校区
     */
	@ExcelProperty("*校区")
	private String campusName;
    /**
     * 园区
     */
	@ExcelProperty("*园区")
	private String gardenName;
    /**
     * 楼栋
     */
	@ExcelProperty("*楼栋")
	private String buildingName;
    /**
     * 单元
     */
	@ExcelProperty("单元")
	private String unitName;
    /**
     * 楼层
     */
	@ExcelProperty("*楼层")
	private String floorName;
    /**
     * 房间
     */
	@ExcelProperty("*房间")
	private String roomName;
    /**
     * 床位
     */
	@ExcelProperty("*床位")
	private String bedName;
    /**
     * 入住时间
     */
	@ExcelProperty("入住时间")
	private String realTime;
    /**
     * 入住原因
     */
	@ExcelProperty("入住原因")
	private String checkinType;

	/**
	 * Bound to the "入住说明" column, while checkinType above takes "入住原因".
	 */
	@ExcelProperty("入住说明")
	private String checkinReason;
    /**
     * Ignored by EasyExcel, so studentId is never read from or written to a sheet column.
     */
    @ExcelIgnore

    private Long studentId;
    /**
     * Likewise excluded from the sheet.
     */
    @ExcelIgnore
    private Long bedId;

}
