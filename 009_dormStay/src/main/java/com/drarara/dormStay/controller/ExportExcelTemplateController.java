/*
 * Downloads of blank Excel import templates under /exportTemplate. There are two: student bed
 * import and checkout import. Each handler fetches help rows from its own service and hands them,
 * together with a new template object, to ExcelExportUtils.exportTemplate, which writes the file
 * to the response. Both endpoints here supply help lists, while the bed endpoint in the error
 * export controller passes none.
 */
package com.drarara.dormStay.controller;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.dormStay.excel.template.StudentBedOutTemplate;
import com.drarara.dormStay.excel.template.StudentbedTemplate;
import com.drarara.dormStay.service.IStudentbedCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.log.annotation.ApiLog;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@AllArgsConstructor
@RequestMapping("/exportTemplate")
@Api(value = "Excel模板接口", tags = "Excel模板接口")
public class ExportExcelTemplateController {

	private static final Logger log = LoggerFactory.getLogger(ExportExcelTemplateController.class);

	private IStudentbedCheckoutService studentbedCheckoutService;

	/**
	 * Used only by the bed import template endpoint. The checkout endpoint takes its help rows
	 * from the checkout service.
	 */
	private IStudentbedService studentbedSservice;

	@ApiLog("住宿信息导入")
	@RequestMapping("/studentbed")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "住宿信息导入", notes = "")
  public void  templateStudentbed(HttpServletRequest request, HttpServletResponse response) throws IOException {
			// Help rows are fetched first, so a failure in the service ends the request before the
			// template is written.
			List<StudentbedTemplate> helpList = studentbedSservice.getExcelImportHelp();
			ExcelExportUtils.exportTemplate("住宿信息导入", new StudentbedTemplate(), helpList, request, response);


	  }

	@RequestMapping("/studentBedCheckOut")
	public void  templateStudentBedCheckOut(HttpServletRequest request, HttpServletResponse response) throws IOException {
		List<StudentBedOutTemplate> helpList = studentbedCheckoutService.getExcelImportHelp();
		// The sheet title here is not the same as the title the error export uses for the same
		// template.
		ExcelExportUtils.exportTemplate("退宿导入", new StudentBedOutTemplate(), helpList, request, response);
	}


}
