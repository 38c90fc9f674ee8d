/*
 * Excel downloads under /exportError for student bed imports and checkout imports, each produced
 * by ExcelExportUtils.exportErrorNew. This is a plain @Controller with void handlers, so the file
 * is written straight into the HttpServletResponse instead of being returned as a body.
 */
package com.drarara.dormStay.controller;

import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.dormStay.excel.template.StudentBedOutTemplate;
import com.drarara.dormStay.excel.template.StudentbedTemplate;
import com.drarara.dormStay.service.IStudentbedCheckoutService;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@AllArgsConstructor
@RequestMapping("/exportError")
public class ExportExcelErrorController  {

	private static final Logger log = LoggerFactory.getLogger(ExportExcelErrorController.class);

	/**
	 * The only dependency, and only the checkout endpoint uses it, to get its help rows.
	 */
	private IStudentbedCheckoutService studentbedCheckoutService;


@RequestMapping("/studentbed")
public void  errorStudent(HttpServletRequest request, HttpServletResponse response) throws IOException {
		  // Passes null as the help list, whereas the checkout endpoint below passes rows from its
		  // service.
		  ExcelExportUtils.exportErrorNew("住宿信息导入", new StudentbedTemplate(), null, request, response);
	  }

	@RequestMapping("/studentBedCheckOut")
	public void  templateStudentBedCheckOut(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// If fetching the help rows throws, the request fails before any export output is written.
		List<StudentBedOutTemplate> helpList = studentbedCheckoutService.getExcelImportHelp();
		ExcelExportUtils.exportErrorNew("退宿信息导入", new StudentBedOutTemplate(), helpList, request, response);
	}


}
