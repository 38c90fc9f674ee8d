/*
 * Serves the blank borrow-record import template as a download. The handler loads help rows from
 * goodsBorrowService and passes them, with a new GoodsBorrowTemplate, to
 * ExcelExportUtils.exportTemplate, which writes the workbook to the servlet response. Because the
 * class is a @Controller and the method returns void, the response body comes only from that call.
 */
package com.drarara.dormBorrow.controller;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.dormBorrow.excel.template.GoodsBorrowTemplate;
import com.drarara.dormBorrow.service.IGoodsBorrowService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Controller
 *
 */
@Controller
@AllArgsConstructor
@RequestMapping("/exportBorrowTemplate")
@Api(value = "Excel模板接口", tags = "Excel模板接口")
public class ExportBorrowExcelTemplateController {

	private static final Logger log = LoggerFactory.getLogger(ExportBorrowExcelTemplateController.class);

	private IGoodsBorrowService goodsBorrowService;

	/**
	 * 物品借用Excel 模板
	 */
	@PostMapping("/goodsBorrow")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "物品借用导入", notes = "")
	public void goodsBorrow(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Shares getExcelImportHelp with the error export, so both downloads carry the same help
		// rows; only the export call differs.
		List<GoodsBorrowTemplate> helpList = goodsBorrowService.getExcelImportHelp();
		ExcelExportUtils.exportTemplate("物品借用导入",new GoodsBorrowTemplate(),helpList,request,response);
	}
}
