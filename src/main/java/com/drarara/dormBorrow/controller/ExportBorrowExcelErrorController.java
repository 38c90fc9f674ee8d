/*
 * Serves the error list for borrow-record Excel imports as a file download. The handler fetches
 * help rows from goodsBorrowService and passes them, with a new GoodsBorrowTemplate, to
 * ExcelExportUtils.exportErrorNew, which writes to the servlet response.
 */
package com.drarara.dormBorrow.controller;

import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.dormBorrow.excel.template.GoodsBorrowTemplate;
import com.drarara.dormBorrow.service.IGoodsBorrowService;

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
@RequestMapping("/exportBorrowError")
public class ExportBorrowExcelErrorController {

	private static final Logger log = LoggerFactory.getLogger(ExportBorrowExcelErrorController.class);

	private IGoodsBorrowService goodsBorrowService;

	/**
	 * 物品借用Excel 错误清单
	 */
	@PostMapping("/goodsBorrow")
	public void goodsBorrow(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// This is the same help list the template endpoint uses; the method returns void because
		// the output goes out through response.
		List<GoodsBorrowTemplate> helpList = goodsBorrowService.getExcelImportHelp();
		ExcelExportUtils.exportErrorNew("物品借用导入",new GoodsBorrowTemplate(),helpList,request,response);
	}
}
