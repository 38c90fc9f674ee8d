/*
 * Describes one row of an EasyExcel sheet of attendance anomaly records, with one column per field
 * marked ExcelProperty and headed by that annotation's Chinese label. Fields marked ExcelIgnore
 * are left out of the sheet but still carried on the object. So the sheet shows campusParkName and
 * bedInfoNew, while campusName, parkName, buildingName, unitName, floorName, roomName and bedName
 * stay off it. Every field is a String, so dates and times appear in the sheet exactly as they
 * were set.
 */
package com.drarara.custom.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.drarara.basedata.excel.template.ExcelTemplate;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates the getters and setters that EasyExcel reads and writes each column through.
 * Without an index or order on the annotations, columns follow field declaration order, so moving
 * a field moves its column. ColumnWidth values are in character widths, and columns without one
 * use the default. Equality also compares the fields inherited from ExcelTemplate.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UnusualRecordTemplate extends ExcelTemplate {


	/**
	 * 姓名
	 */
	@ExcelProperty(value = "姓名")
	private String studentName;

	/**
	 * 学号
	 */
	@ExcelProperty(value = "学号")
	private String studentNo;

	/**
	 * 校园园区
	 */
	@ExcelProperty(value = "校园园区")
	@ColumnWidth(30)
	private String campusParkName;

	/**
	 * 校区名称
	 */
	@ApiModelProperty(value = "校区")
	@ExcelIgnore
	private String campusName;

	/**
	 * 园区名称
	 */
	@ApiModelProperty(value = "园区")
	@ExcelIgnore
	private String parkName;

	/**
	 * 床位信息
	 */
	@ExcelProperty(value = "床位")
	@ColumnWidth(48)
	private String bedInfoNew;

	/**
	 * 异常日期
	 */
	@ExcelProperty(value = "异常日期")
	@ColumnWidth(20)
	private String unusualDay;

	/**
	 * 异常类型
	 */
	@ExcelProperty(value = "异常类型")
	private String unusualType;

	/**
	 * 最后刷卡时间
	 */
	@ExcelProperty(value = "最后刷卡时间")
	@ColumnWidth(20)
	private String unusualTime;

	/**
	 * 辅导员工号
	 */
	@ExcelProperty(value = "辅导员工号")
	private String fdyNo;

	/**
	 * 辅导员姓名
	 */
	@ExcelProperty(value = "辅导员姓名")
	private String fdyName;

	/**
	 * 修改前异常类型
	 */
	@ExcelProperty(value = "修改前异常类型")
	private String oldUnusualType;

	/**
	 * 修改原因
	 */
	@ExcelProperty(value = "修改原因")
	private String unkqLeaveTypeName;

	/**
	 * 开始时间
	 */
	@ExcelProperty(value = "开始时间")
	@ColumnWidth(20)
	private String startTime;

	/**
	 * 结束时间
	 */
	@ExcelProperty(value = "结束时间")
	@ColumnWidth(20)
	private String endTime;

	/**
	 * 修改考勤人
	 */
	@ExcelProperty(value = "修改考勤人")
	private String handleName;

	/**
	 * 修改考勤时间
	 */
	@ExcelProperty(value = "修改考勤时间")
	private String handleTime;

	/**
	 * 修改考勤备注
	 */
	@ExcelProperty(value = "修改考勤备注")
	private String handleRemark;

	/**
	 * 学院
	 */
	@ExcelProperty(value = "学院")
	@ColumnWidth(25)
	private String deptName;

	/**
	 * 专业
	 */
	@ExcelProperty(value = "专业")
	@ColumnWidth(25)
	private String majorName;

	/**
	 * 年级
	 */
	@ExcelProperty(value = "年级")
	private String grade;

	/**
	 * 班级
	 */
	@ExcelProperty(value = "班级")
	@ColumnWidth(25)
	private String className;

	/**
	 * 不在校原因
	 */
	@ExcelProperty(value = "不在校原因")
	private String typeName;

	/**
	 * 原因说明
	 */
	@ExcelProperty(value = "原因说明")
	private String signRemark;

	/**
	 * 楼宇名称
	 */
	@ApiModelProperty(value = "楼宇名称")
	@ExcelIgnore
	private String buildingName;

	/**
	 * 床位
	 */
	@ApiModelProperty(value = "床位")
	@ExcelIgnore
	private String bedName;

	/**
	 * 单元
	 */
	@ApiModelProperty(value = "单元")
	@ExcelIgnore
	private String unitName;

	/**
	 * 楼层
	 */
	@ApiModelProperty(value = "楼层")
	@ExcelIgnore
	private String floorName;

	/**
	 * 房间
	 */
	@ApiModelProperty(value = "房间")
	@ExcelIgnore
	private String roomName;

}
