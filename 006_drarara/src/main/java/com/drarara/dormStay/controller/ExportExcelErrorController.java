/*
 * Exposes POST endpoints under /exportError, one per import type. Each endpoint pairs a template
 * class with a title and passes them, with the raw request and response, to
 * ExcelExportUtils.exportErrorNew. Six of the eight endpoints also fetch a help list from the
 * matching service first; the inspection and autopresort endpoints pass null instead. The
 * controller reads nothing from the request itself, and the handlers share no state beyond the
 * injected services, so no call depends on another having run first.
 */
package com.drarara.dormStay.controller;

import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.dormDaily.excel.template.InspectionTemplate;
import com.drarara.dormPresort.excel.template.AutoPresortImportTemplate;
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

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/exportError")
@Slf4j
@AllArgsConstructor
public class ExportExcelErrorController {
	private IStudentbedCheckoutService studentbedCheckoutService;
	private IHolidayStayService holidayStayService;
	private final IStudentOutSchoolService studentOutSchoolService;
	private IGraduateBatchService graduateBatchService;

	private IStudentbedService studentbedSservice;
	private final IGraduateCheckoutService graduateCheckoutService;

	/**
	 * 导出学生分床信息
	 *
	 */

	@PostMapping("/studentbed")
	public void studentbed(HttpServletRequest request, HttpServletResponse response) throws IOException {

		// Help rows come from studentbedSservice and have the same StudentbedTemplate type as the
		// template instance passed below, so the list and the template must stay in step if either
		// class changes.
		List<StudentbedTemplate> helpList = studentbedSservice.getExcelImportHelp();
		ExcelExportUtils.exportErrorNew("住宿信息导入", new StudentbedTemplate(), helpList, request, response);
	}

	@PostMapping("/studentbedRoom")
	public void studentbedRoom(HttpServletRequest request, HttpServletResponse response) throws IOException {

		// This uses the same title as the studentbed endpoint, so only the template class and the
		// help list from getExcelRoomImportHelp tell the two exports apart.
		List<StudentbedRoomTemplate> helpList = studentbedSservice.getExcelRoomImportHelp();
		ExcelExportUtils.exportErrorNew("住宿信息导入", new StudentbedRoomTemplate(), helpList, request, response);
	}

	/**
	 * 学生退寝导入错误导出
	 *
	 */
	@PostMapping("/studentBedCheckOut")
	public void templateStudentBedCheckOut(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Checkout help rows come from studentbedCheckoutService, not from studentbedSservice,
		// even though both concern beds.
		List<StudentBedOutTemplate> helpList = studentbedCheckoutService.getExcelImportHelp();
		ExcelExportUtils.exportErrorNew("退宿信息导入", new StudentBedOutTemplate(), helpList, request, response);
	}

	/**
	 * 假期留宿导入错误导出
	 *
	 */
	@PostMapping("/holidayStay")
	public void templateHolidayStay(HttpServletRequest request, HttpServletResponse response) throws IOException {
		List<HolidayStayTemplate> helpList = holidayStayService.getExcelImportHelp();
		ExcelExportUtils.exportErrorNew("假期留宿导入", new HolidayStayTemplate(), helpList, request, response);
	}

	/**
	 * 临时外宿错误数据导出
	 *
	 */

	@PostMapping("/studentOutSchool")
	public void errorStudentOutSchoolService(HttpServletRequest request, HttpServletResponse response) throws IOException {
		List<StudentOutSchoolTemplate> helpList = studentOutSchoolService.getExcelImportHelp();
		ExcelExportUtils.exportErrorNew("临时校外住宿导入", new StudentOutSchoolTemplate(), helpList, request, response);
	}
	/**
	 * 检查结果
	 */
	@PostMapping("/inspection")
	public void inspection(HttpServletRequest request, HttpServletResponse response) throws IOException{
		// null is passed in place of a help list, so no service is consulted for inspection help
		// rows and whatever exportErrorNew does with a missing list applies here.
		ExcelExportUtils.exportErrorNew("卫生检查结果导入", new InspectionTemplate(), null, request, response);
	}

	/**
	 * 导出自动分配
	 *
	 */
	@PostMapping("/autopresort")
	public void errorStudent(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Like the inspection export, no help list is supplied for the presort template.
		ExcelExportUtils.exportErrorNew("预分结果导入", new AutoPresortImportTemplate(), null,request, response);
	}

	@PostMapping("/graduateCheckout")
	public void graduateCheckout(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Help rows share the GraduateCheckoutTemplate type; the title here differs in wording
		// from the one the template export uses for the same import.
		List<GraduateCheckoutTemplate> helpList = graduateCheckoutService.getExcelImportHelp();
		ExcelExportUtils.exportErrorNew("毕业生退宿导入错误数据", new GraduateCheckoutTemplate(), helpList, request, response);
	}

}
