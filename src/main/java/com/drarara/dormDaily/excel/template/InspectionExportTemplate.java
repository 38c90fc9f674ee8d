/*
 * Defines one row of an inspection export sheet for EasyExcel. Each field carries an ExcelProperty
 * header, and since no index is given, the columns follow the field order shown. Every value is a
 * String, so dates and scores must be formatted as text before a row is filled.
 */
package com.drarara.dormDaily.excel.template;

import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates the getters and setters that EasyExcel reads. Equality and hash code also take
 * in the fields inherited from ExcelTemplate, so two rows with the same cells here can still
 * differ.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class InspectionExportTemplate extends ExcelTemplate{

	/**
	 * 校区
	 */
	@ExcelProperty(value = "校区")
	private String campusName;
	/**
	 * 园区
	 */
	@ExcelProperty(value = "园区")
	private String parkName;
	/**
	 * 楼宇
	 */
	@ExcelProperty(value = "楼宇")
	private String buildingName;
	/**
	 * 单元
	 */
	@ExcelProperty(value = "单元")
	private String unitName;
	/**
	 * 楼层
	 */
	@ExcelProperty(value = "楼层")
	private String floorName;
	/**
	 * 房间
	 */
	@ExcelProperty(value = "房间")
	private String roomName;
	/**
	 * 学院
	 */
	@ExcelProperty(value = "院系")
	private String deptNames;
	/**
	 * 班级
	 */
	@ExcelProperty(value = "班级")
	private String classNames;

	/**
	 * 宿舍检查时间
	 */
	@ExcelProperty(value = "检查日期")
	private String checkTime;
	/**
	 * 宿舍检查人
	 */
	@ExcelProperty(value = "*检查人")
	private String checkUserName;

	/**
	 * 公共扣分
	 */
	@ExcelProperty(value = "公共扣分/得分")
	private String deductPointsRoom;
	/**
	 * 个人扣分
	 */
	@ExcelProperty(value = "*个人扣分")
	private String deductPoints;
	/**
	 * 宿舍得分
	 */
	@ExcelProperty(value = "*宿舍得分")
	private String score;

	/**
	 * 检查结果
	 */
	@ExcelProperty(value = "*检查结果")
	private String checkResult;
}
