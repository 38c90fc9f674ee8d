/*
 * Row model for an EasyExcel sheet that links a student number to a batch named by text. The name
 * column header carries no asterisk, while the two id fields stay out of the sheet.
 */
package com.drarara.dormPresort.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class GraduateBatchTemplate extends ExcelTemplate {
	/**
	 * batchId and studentId are ignored by EasyExcel, so after a read they stay null until other
	 * code fills them in.
	 */
	@ApiModelProperty(value = "预分方案名称")
	@ExcelProperty(value = "*预分方案名称")
	private String batchName;
	/**
	 * 预分方案ID
	 */
	@ApiModelProperty(value = "预分方案ID")
	@ExcelIgnore
	private Long batchId;
	/**
	 * 学号
	 */
	@ApiModelProperty(value = "学号")
	@ExcelProperty(value = "*学号")
	private String studentNo;
	/**
	 * 姓名
	 */
	@ApiModelProperty(value = "姓名")
	@ExcelProperty(value = "姓名")
	private String studentName;
	/**
	 * 学生
	 */
	@ApiModelProperty(value = "学生ID")
	@ExcelIgnore
	private Long studentId;
}
