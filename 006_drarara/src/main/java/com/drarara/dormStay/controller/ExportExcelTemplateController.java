/*
 * Serves import templates: each POST endpoint under /exportTemplate pairs a template class with a
 * title and, where a service supplies one, a help list, and passes them with the request and
 * response to ExcelExportUtils.exportTemplate. Its paths mirror those of the error-export
 * controller, with the same template classes and help sources, plus a graduateBatch endpoint that
 * only this controller offers. No request data is read here, and no handler depends on another
 * having run first. Each handler also carries @ApiLog and Swagger annotations, which only describe
 * and log the call and do not change what is exported.
 */
package com.drarara.dormStay.controller;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.dormDaily.excel.template.InspectionTemplate;
import com.drarara.dormPresort.excel.template.AutoPresortImportTemplate;
import com.drarara.dormPresort.excel.template.GraduateBatchTemplate;
import com.drarara.dormPresort.service.IGraduateBatchService;
import com.drarara.dormStay.excel.template.GraduateCheckoutTemplate;
import com.drarara.dormStay.excel.template.HolidayStayTemplate;
import com.drarara.dormStay.excel.template.StudentBedOutTemplate;
import com.drarara.dormStay.excel.template.StudentOutSchoolTemplate;
import com.drarara.dormStay.excel.template.StudentbedRoomTemplate;
import com.drarara.dormStay.excel.template.StudentbedTemplate;
import com.drarara.dormStay.service.IGraduateCheckoutService;
import com.drarara.dormStay.service.IHolidayStayService;
import com.drarara.dormStay.service.IStudentOutSchoolService;
import com.drarara.dormStay.service.IStudentbedCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.log.annotation.ApiLog;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/exportTemplate")
@Slf4j
@AllArgsConstructor
@Api(value = "Excel模板接口", tags = "Excel模板接口")
public class ExportExcelTemplateController {
	private IStudentbedCheckoutService studentbedCheckoutService;
	private IStudentbedService studentbedSservice;
	private IHolidayStayService holidayStayService;
	private final IStudentOutSchoolService studentOutSchoolService;
	/**
	 * graduateBatchService is used only by the graduateBatch endpoint, to supply its help list.
	 */
	private IGraduateBatchService graduateBatchService;
	private final IGraduateCheckoutService graduateCheckoutService;

	/**
	 * 导出学生分床信息
	 *
	 */

	@ApiLog(value = "住宿信息导入")
	@PostMapping("/studentbed")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "住宿信息导入", notes = "")
	public void studentbed(HttpServletRequest request, HttpServletResponse response) throws IOException {

		// The error export for this path uses the same title, so the blank template and the error
		// file for this import are named alike.
		List<StudentbedTemplate> helpList = studentbedSservice.getExcelImportHelp();
		ExcelExportUtils.exportTemplate("住宿信息导入", new StudentbedTemplate(), helpList, request, response);
	}

	/**
	 * 导出学生分床信息
	 *
	 */

	@ApiLog(value = "住宿信息导入")
	@PostMapping("/studentbedRoom")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "住宿信息导入", notes = "")
	public void studentbedRoom(HttpServletRequest request, HttpServletResponse response) throws IOException {

		// The title is the same as for studentbed; only the StudentbedRoomTemplate class and the
		// list from getExcelRoomImportHelp distinguish this export.
		List<StudentbedRoomTemplate> helpList = studentbedSservice.getExcelRoomImportHelp();
		ExcelExportUtils.exportTemplate("住宿信息导入", new StudentbedRoomTemplate(), helpList, request, response);
	}

	/**
	 * 退宿导入
	 *
	 */
	@ApiLog(value = "退宿导入")
	@ApiOperationSupport(order = 2)
	@PostMapping("/studentBedCheckOut")
	@ApiOperation(value = "退宿导入", notes = "")
	public void templateStudentBedCheckOut(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The title here differs from the one the error export uses for studentBedCheckOut, so the
		// template and error files for checkout are titled differently.
		List<StudentBedOutTemplate> helpList = studentbedCheckoutService.getExcelImportHelp();
		ExcelExportUtils.exportTemplate("退宿导入", new StudentBedOutTemplate(), helpList, request, response);
	}

	/**
	 * 假期留宿
	 *
	 */
	@ApiLog(value = "假期留宿导入")
	@ApiOperationSupport(order = 3)
	@PostMapping("/holidayStay")
	@ApiOperation(value = "假期留宿导入", notes = "")
	public void templateHolidayStay(HttpServletRequest request, HttpServletResponse response) throws IOException {
		List<HolidayStayTemplate> helpList = holidayStayService.getExcelImportHelp();
		ExcelExportUtils.exportTemplate("假期留宿导入", new HolidayStayTemplate(), helpList, request, response);
	}

	/**
	 * 学生外宿导入
	 *
	 */
	@ApiLog(value = "临时外宿导入")
	@ApiOperationSupport(order = 4)
	@PostMapping("studentOutSchool")
	@ApiOperation(value = "临时校外住宿导入", notes = "")
	public void templateStudentOutSchool(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The mapping has no leading slash, but Spring joins it to the class-level /exportTemplate
		// all the same, giving /exportTemplate/studentOutSchool.
		List<StudentOutSchoolTemplate> helpList = studentOutSchoolService.getExcelImportHelp();
		ExcelExportUtils.exportTemplate("临时校外住宿导入", new StudentOutSchoolTemplate(), helpList, request,
			response);
	}

	/**
	 * 导入检查结果导出
	 */
	@ApiLog(value = "检查结果导入")
	@PostMapping("/inspection")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "卫生检查结果导入", notes = "")
	public void inspection(HttpServletRequest request, HttpServletResponse response) throws IOException{
		// No help list is supplied, matching the inspection error export.
		ExcelExportUtils.exportTemplate("卫生检查结果导入", new InspectionTemplate(), null, request, response);
	}

	/**
	 * 导出预分结果导入
	 *
	 */
	@ApiLog(value = "预分结果导入")
	@PostMapping("/autopresort")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "住宿信息导入", notes = "")
	public void templateAutopresort(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// null again stands in for the help list; no presort service is asked for help rows.
		ExcelExportUtils.exportTemplate("预分结果导入", new AutoPresortImportTemplate(), null, request,
			response);
	}

	/**
	 * The error-export controller has no graduateBatch path, so this template has no error-file
	 * counterpart there; its help rows come from the presort module's IGraduateBatchService.
	 */
	@ApiLog(value = "预分名单导入")
	@PostMapping("/graduateBatch")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "预分名单导入", notes = "")
	public void graduateBatch(HttpServletRequest request, HttpServletResponse response) throws IOException {
		List<GraduateBatchTemplate> helpList = graduateBatchService.getExcelImportHelp();
		ExcelExportUtils.exportTemplate("预分名单导入", new GraduateBatchTemplate(), helpList, request, response);
	}

	@ApiLog(value = "毕业生退宿导入")
	@PostMapping("/graduateCheckout")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "毕业生退宿导入", notes = "")
	public void graduateCheckout(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Help rows come from the same getExcelImportHelp call the error export uses for
		// graduateCheckout.
		List<GraduateCheckoutTemplate> helpList = graduateCheckoutService.getExcelImportHelp();
		ExcelExportUtils.exportTemplate("毕业生退宿导入", new GraduateCheckoutTemplate(), helpList, request, response);
	}

}
