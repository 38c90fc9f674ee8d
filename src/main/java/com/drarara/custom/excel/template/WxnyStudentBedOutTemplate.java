/*
 * Row model that EasyExcel uses for a student check-out sheet whose first column is the ID card
 * number; equality includes the inherited ExcelTemplate fields.
 */
package com.drarara.custom.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WxnyStudentBedOutTemplate extends ExcelTemplate {


	@ExcelProperty(value = "*身份证号")
	private String idCard;
	@ExcelProperty(value = "学号")
	private String studentNo;
	@ExcelProperty(value = "退宿类别")
	private String checkOutType;
	@ExcelProperty(value = "退宿原因")
	private String checkOutReason;
	/**
	 * This is not a sheet column, so it is null after a read until other code fills it.
	 */
	@ExcelIgnore
	private Long studentId;

}
