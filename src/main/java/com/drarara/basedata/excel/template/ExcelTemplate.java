/*
 * Row base class whose errorMsg column carries validation messages; exportData leaves the column
 * out and exportErrorNew writes it.
 */
package com.drarara.basedata.excel.template;

import com.alibaba.excel.annotation.ExcelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * Excel 导入模板基类：每一行带一个校验错误信息列
 */
@Data
public class ExcelTemplate implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 错误信息（只在导出错误数据时写出）
	 */
	@ExcelProperty("错误信息")
	private String errorMsg;

}
