/*
 * Maps one row of a sheet of graduate checkout-status changes. EasyExcel binds the three text
 * columns by header text, and two ids are never taken from the sheet. Lombok adds accessors and
 * equality, including inherited ExcelTemplate fields.
 */
package com.drarara.dormStay.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 毕业生退宿状态修改
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GraduateCheckoutTemplate extends ExcelTemplate {
	@ApiModelProperty(value = "学号")
	@ExcelProperty(value = "*学号")
	private String studentNo;
	@ApiModelProperty(value = "姓名")
	@ExcelProperty(value = "*姓名")
	private String studentName;
	@ApiModelProperty(value = "*退宿状态")
	@ExcelProperty(value = "*退宿状态")
	private String checkoutStatus;
	/**
	 * Marked ExcelIgnore, so studentId and bedId stay null after a sheet is read unless other code
	 * sets them.
	 */
	@ApiModelProperty(value = "学生ID")
	@ExcelIgnore
	private Long studentId;
	@ApiModelProperty(value = "床位ID")
	@ExcelIgnore
	private Long bedId;
}
