/*
 * Row model for an EasyExcel export: each field fills the column headed by its @ExcelProperty
 * text, and Lombok builds accessors and an equals/hashCode that also compare the ExcelTemplate
 * fields.
 */
package com.drarara.custom.fjxxciv.template;

import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CivFiveExportTemplate extends ExcelTemplate {
	@ExcelProperty("学年")
	private String schoolYear;
	@ExcelProperty("学期")
	private String schoolTerm;
	@ExcelProperty("校区")
	private String campusName;
	@ExcelProperty("园区")
	private String parkName;
	@ExcelProperty("楼宇")
	private String buildingName;
	@ExcelProperty("单元")
	private String unitName;
	@ExcelProperty("宿舍")
	private String roomName;
	@ExcelProperty("所属学院")
	private String deptName;
	/**
	 * Score is kept as text, so its cell is written as a string.
	 */
	@ExcelProperty("得分")
	private String result;
	/**
	 * Fills the applied-level column despite its name.
	 */
	@ExcelProperty("申请等级")
	private String termType;
	@ExcelProperty("申请时间")
	private String createTime;
	@ExcelProperty("申请状态")
	private String approvalStatus;
	@ExcelProperty("审批人")
	private String updateName;
	@ExcelProperty("审批时间")
	private String updateTime;

}
