/*
 * Row model for the goods-borrow import. Headers starred with * mark the columns that the
 * listener's verifyHandler requires, and the unstarred ones are optional. Fields marked
 * ExcelIgnore are not read from the sheet; the listener fills stuId and the two confirmer ids from
 * lookups on the matching numbers.
 */
package com.drarara.dormBorrow.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 物品借用导入模板
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GoodsBorrowTemplate extends ExcelTemplate {

	private static final long serialVersionUID = 1L;

	@ExcelProperty(value = "*学号")
	@ApiModelProperty(value = "学号")
	private String studentNo;

	/**
	 * Stays null when the student number is blank or missing from the student map.
	 */
	@ExcelIgnore
	@ApiModelProperty(value = "借用学生ID")
	private Long stuId;

	@ExcelProperty(value = "*物品名称")
	@ApiModelProperty(value = "物品名称")
	private String itemName;

	@ExcelProperty(value = "*使用状态")
	@ApiModelProperty(value = "使用状态")
	private String itemUseStatus;

	@ExcelProperty(value = "申请借出时间")
	@ApiModelProperty(value = "申请借出时间")
	private Date applicationLendingTime;

	@ExcelProperty(value = "确认借出时间")
	@ApiModelProperty(value = "确认借出时间")
	private Date confirmLendingTime;

	/**
	 * Optional, but when present it must resolve to a teacher or the row is rejected.
	 */
	@ExcelProperty(value = "借出确认人工号")
	@ApiModelProperty(value = "借出确认人工号")
	private String lendingConfirmNo;

	/**
	 * Filled only when that teacher lookup succeeds.
	 */
	@ExcelIgnore
	@ApiModelProperty(value = "借出确认人id")
	private Long lendingConfirmId;

	@ExcelProperty(value = "申请归还时间")
	@ApiModelProperty(value = "申请归还时间")
	private Date applicationReturnTime;

	@ExcelProperty(value = "确认归还时间")
	@ApiModelProperty(value = "确认归还时间")
	private Date returnConfirmTime;

	@ExcelProperty(value = "归还确认人工号")
	@ApiModelProperty(value = "归还确认人工号")
	private String returnConfirmNo;

	@ExcelIgnore
	@ApiModelProperty(value = "归还确认人id")
	private Long returnConfirmId;

	@ExcelProperty(value = "备注")
	@ApiModelProperty(value = "备注")
	private String borrowNotes;

}
