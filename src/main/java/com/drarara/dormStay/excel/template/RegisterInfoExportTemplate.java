/*
 * Export row for registration records, with building, type, people, goods, time span, approval
 * status and notes as text columns; id is not written to the sheet.
 */
package com.drarara.dormStay.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 登记事务导出模板类
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RegisterInfoExportTemplate extends ExcelTemplate {

	@ExcelProperty("登记楼宇")
	private String buildingName;

	@ExcelProperty("登记类型")
	private String registerType;

	@ExcelProperty("登记人")
	private String registerUserName;

	@ExcelProperty("受访人")
	private String respondentsName;

	@ExcelProperty("物品类型")
	private String goodsType;

	@ExcelProperty("开始时间")
	private String startTime;

	@ExcelProperty("结束时间")
	private String endTime;

	@ExcelProperty("审批状态")
	private String approvalStatus;

	@ExcelProperty("登记说明")
	private String remark;

	/**
	 * peopleInfo is a single text cell, so any list of people must be joined into one string
	 * before export.
	 */
	@ExcelProperty("人员信息")
	private String peopleInfo;

	@ExcelIgnore
	private Long id;

}
