/*
 * Describes one row of an inspection export sheet for EasyExcel, with location, class, check and
 * four safety-item columns, all held as text. The four sec fields use two-level headers, so
 * EasyExcel writes one merged 安全检查项 cell spanning their four sub-headers. The remark and isCheck
 * columns come after them in field order.
 */
package com.drarara.dormDaily.excel.template;

import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Headers that start with an asterisk are plain header text to EasyExcel and change nothing in how
 * a column is written. Lombok supplies the accessors, and equals and hashCode include the
 * inherited ExcelTemplate fields along with the ones declared here.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class InspectionExportXjykdxTemplate extends ExcelTemplate{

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
	 * 学制
	 */
	@ExcelProperty(value = "学制")
	private String xz;
	/**
	 * 培养层级
	 */
	@ExcelProperty(value = "培养层次")
	private String pycc;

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
	 * 检查结果
	 */
	@ExcelProperty(value = "*检查结果")
	private String checkResult;




	/**
	 * 检查项
	 */
	@ExcelProperty(value = {"安全检查项","烟头"})
	private String sec0;
	/**
	 * 检查项
	 */
	@ExcelProperty(value = {"安全检查项","其他违反情况"})
	private String sec1;
	/**
	 * 检查项
	 */
	@ExcelProperty(value = {"安全检查项","违规电器"})
	private String sec2;
	/**
	 * 检查项
	 */
	@ExcelProperty(value = {"安全检查项","人走未断电"})
	private String sec3;
	/**
	 * 备注
	 */
	@ExcelProperty(value = "备注")
	private String remark;
	/**
	 * 是否已检查
	 */
	@ExcelProperty(value = "是否已检查")
	private String isCheck;



}
