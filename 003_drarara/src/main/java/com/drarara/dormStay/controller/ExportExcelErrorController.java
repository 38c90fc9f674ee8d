/*
 * Exposes POST endpoints under /exportError, one for each kind of dorm-related import, that build
 * an Excel error export through ExcelExportUtils.exportErrorNew. Each handler chooses a template
 * class for its import and may fetch a help list from the matching service. It then passes a sheet
 * title, a new template instance, that list or null, and the servlet request and response to the
 * exporter. The handlers return void and take HttpServletResponse, so Spring MVC treats the
 * response as already handled and resolves no view, even though the class is a plain @Controller.
 * They share nothing but the injected services, so any endpoint can be called on its own.
 */
package com.drarara.dormStay.controller;

import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.custom.excel.template.JshyHolidayStayTemplate;
import com.drarara.custom.excel.template.JshyStudentbedTemplate;
import com.drarara.custom.excel.template.WxnyStudentBedOutTemplate;
import com.drarara.custom.excel.template.WxnyStudentbedTemplate;
import com.drarara.custom.fjxxciv.template.CivResultExportTemplate;
import com.drarara.custom.service.IJshyHolidayStayService;
import com.drarara.custom.service.IWxnyStudentBedService;
import com.drarara.dormDaily.excel.template.InspectionTemplate;
import com.drarara.dormDaily.excel.template.InspectionWeekImportTemplate;
import com.drarara.dormDaily.service.IDeptResService;
import com.drarara.dormDaily.service.IInspectionWeekService;
import com.drarara.dormPresort.excel.template.AutoPresortImportTemplate;
import com.drarara.dormPresort.excel.template.GraduateBatchTemplate;
import com.drarara.dormPresort.service.IGraduateBatchService;
import com.drarara.dormStay.excel.template.AdjustTemplate;
import com.drarara.dormStay.excel.template.DeptResTemplate;
import com.drarara.dormStay.excel.template.GraduateCheckoutTemplate;
import com.drarara.dormStay.excel.template.HolidayStayTemplate;
import com.drarara.dormStay.excel.template.StudentBedOutTemplate;
import com.drarara.dormStay.excel.template.StudentNoBedTemplate;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.system.cache.SysCache;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 导出错误数据表格
 */
@Controller
@RequestMapping("/exportError")
public class ExportExcelErrorController {
	private static final Logger log = LoggerFactory.getLogger(ExportExcelErrorController.class);
	/**
	 * Each injected service is set once in the constructor; in the handlers shown, services are
	 * only asked for help lists through getExcelImportHelp.
	 */
	private IStudentbedCheckoutService studentbedCheckoutService;
	private IHolidayStayService holidayStayService;
	private final IStudentOutSchoolService studentOutSchoolService;
	private IGraduateBatchService graduateBatchService;
	private IStudentbedService studentbedSservice;
	private final IGraduateCheckoutService graduateCheckoutService;
	private final IInspectionWeekService inspectionWeekService;
	private final IWxnyStudentBedService wxnyStudentBedService;
	private final IJshyHolidayStayService jshyHolidayStayService;
	private final IDeptResService deptResService;

	/**
	 * 住宿信息导入错误数据
	 *
	 * @param request  请求对象
	 * @param response 响应对象
	 */
	@PostMapping("/studentbed")
	public void studentbed(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The help type is read from SysCache on each call rather than kept in a field, and
		// whatever it returns for this key, including nothing, is handed to the service unchanged.
		String helpType = SysCache.getParamByKey("DORM_STUDENTBED_TEM_HELP");
		// Only this endpoint passes an argument when fetching its help list; the room variant
		// below calls a separate method that takes none.
		List<StudentbedTemplate> helpList = studentbedSservice.getExcelImportHelp(helpType);
		// Arguments go title, a fresh empty template instance that stands for the row type, help
		// list, request, response; every handler in this class uses this same order.
		ExcelExportUtils.exportErrorNew("住宿信息导入", new StudentbedTemplate(), helpList, request, response);
	}

	/**
	 * 住宿信息导入错误数据
	 *
	 * @param request  请求对象
	 * @param response 响应对象
	 */
	@PostMapping("/studentbedRoom")
	public void studentbedRoom(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Uses the same title as /studentbed but a different template and help list, so the two
		// exports differ in content, not in name.
		List<StudentbedRoomTemplate> helpList = studentbedSservice.getExcelRoomImportHelp();
		ExcelExportUtils.exportErrorNew("住宿信息导入", new StudentbedRoomTemplate(), helpList, request, response);
	}

	/**
	 * 住宿信息导入错误数据
	 *
	 * @param request  请求对象
	 * @param response 响应对象
	 */
	@PostMapping("/studentbedNoBed")
	public void studentbedNoBed(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// No service is consulted and null goes in place of a help list; every handler here that
		// passes null likewise makes no service call.
		ExcelExportUtils.exportErrorNew("住宿信息导入", new StudentNoBedTemplate(), null, request, response);
	}


	/**
	 * 退宿信息导入错误数据
	 *
	 * @param request  请求对象
	 * @param response 响应对象
	 */
	@PostMapping("/studentBedCheckOut")
	public void templateStudentBedCheckOut(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The help list comes from the checkout service, not the bed service, because it belongs
		// to StudentBedOutTemplate.
		List<StudentBedOutTemplate> helpList = studentbedCheckoutService.getExcelImportHelp();
		ExcelExportUtils.exportErrorNew("退宿信息导入", new StudentBedOutTemplate(), helpList, request, response);
	}


	/**
	 * 假期留宿信息导入错误数据
	 *
	 * @param request  请求对象
	 * @param response 响应对象
	 */
	@PostMapping("/holidayStay")
	public void templateHolidayStay(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Holiday-stay help rows are typed as HolidayStayTemplate, matching the template instance
		// passed alongside them.
		List<HolidayStayTemplate> helpList = holidayStayService.getExcelImportHelp();
		ExcelExportUtils.exportErrorNew("假期留宿导入", new HolidayStayTemplate(), helpList, request, response);
	}


	/**
	 * 临时校外住宿导入错误数据
	 */
	@PostMapping("/studentOutSchool")
	public void errorStudentOutSchoolService(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// This service field is final, unlike several above, but it is filled by the same
		// constructor.
		List<StudentOutSchoolTemplate> helpList = studentOutSchoolService.getExcelImportHelp();
		ExcelExportUtils.exportErrorNew("临时校外住宿导入", new StudentOutSchoolTemplate(), helpList, request, response);
	}


	/**
	 * 卫生检查结果导入错误数据
	 *
	 * @param request  请求对象
	 * @param response 响应对象
	 */
	@PostMapping("/inspection")
	public void inspection(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Shares its title with /inspectionWeek below; the two differ in template and in whether a
		// help list is sent.
		ExcelExportUtils.exportErrorNew("卫生检查结果导入", new InspectionTemplate(), null, request, response);
	}


	/**
	 * 卫生检查结果导入错误数据
	 *
	 * @param request  请求对象
	 * @param response 响应对象
	 */
	@PostMapping("/inspectionWeek")
	public void inspectionWeek(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The weekly inspection import has its own template and help list from
		// IInspectionWeekService.
		List<InspectionWeekImportTemplate> helpList = inspectionWeekService.getExcelImportHelp();
		ExcelExportUtils.exportErrorNew("卫生检查结果导入", new InspectionWeekImportTemplate(), helpList, request, response);
	}

	/**
	 * 预分导入
	 */
	@PostMapping("/autopresort")
	public void errorStudent(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Template comes from the dormPresort package; no help list is sent.
		ExcelExportUtils.exportErrorNew("预分结果导入", new AutoPresortImportTemplate(), null, request, response);
	}


	/**
	 * 毕业生退宿导入错误数据
	 *
	 * @param request  请求对象
	 * @param response 响应对象
	 */
	@PostMapping("/graduateCheckout")
	public void graduateCheckout(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The graduate checkout service supplies help rows matching GraduateCheckoutTemplate.
		List<GraduateCheckoutTemplate> helpList = graduateCheckoutService.getExcelImportHelp();
		ExcelExportUtils.exportErrorNew("毕业生退宿导入错误数据", new GraduateCheckoutTemplate(), helpList, request, response);
	}

	/**
	 * 导出错误数据
	 *
	 * @param request  请求对象
	 * @param response 响应对象
	 */
	@PostMapping("/wxnyStudentBed")
	public void wxnyStudentBed(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Bed import for this variant sends no help list, while its checkout export below gets one
		// from IWxnyStudentBedService.
		ExcelExportUtils.exportErrorNew("住宿信息导入错误数据", new WxnyStudentbedTemplate(), null, request, response);
	}

	/**
	 * 导出错误数据
	 *
	 * @param request  请求对象
	 * @param response 响应对象
	 */
	@PostMapping("/wxnyStudentBedOut")
	public void wxnyStudentBedOut(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The same service that is absent from the bed export above supplies help rows for
		// WxnyStudentBedOutTemplate.
		List<WxnyStudentBedOutTemplate> excelImportHelp = wxnyStudentBedService.getExcelImportHelp();
		ExcelExportUtils.exportErrorNew("退宿信息导入错误数据", new WxnyStudentBedOutTemplate(), excelImportHelp, request, response);
	}

	/**
	 * 导出错误数据
	 *
	 * @param request  请求对象
	 * @param response 响应对象
	 */
	@PostMapping("/jshyStudentBed")
	public void jshyStudentBed(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Like its wxny counterpart, this bed import export passes null for the help list.
		ExcelExportUtils.exportErrorNew("住宿信息导入错误数据", new JshyStudentbedTemplate(), null, request, response);
	}

	/**
	 * 假期留宿信息导入错误数据
	 *
	 * @param request  请求对象
	 * @param response 响应对象
	 */
	@PostMapping("/jshyHolidayStay")
	public void jshyHolidayStay(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Keeps the 假期留宿导入 title of /holidayStay, but its template and help list come from the
		// jshy classes.
		List<JshyHolidayStayTemplate> helpList = jshyHolidayStayService.getExcelImportHelp();
		ExcelExportUtils.exportErrorNew("假期留宿导入", new JshyHolidayStayTemplate(), helpList, request, response);
	}

	/**
	 * 预分名单导入错误数据
	 *
	 * @param request  请求对象
	 * @param response 响应对象
	 */
	@PostMapping("/graduateBatch")
	public void graduateBatch(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// GraduateBatchTemplate comes from the dormPresort package and goes out with no help list.
		ExcelExportUtils.exportErrorNew("预分名单导入错误数据", new GraduateBatchTemplate(), null, request, response);
	}

	/**
	 * 院系资源权限
	 *
	 * @param request  请求对象
	 * @param response 响应对象
	 */
	@PostMapping("/deptRes")
	public void deptRes(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Department resource import: template from this package, null help list.
		ExcelExportUtils.exportErrorNew("院系资源权限导入", new DeptResTemplate(), null, request, response);
	}

	/**
	 * 调宿信息导入
	 *
	 * @param request  请求对象
	 * @param response 响应对象
	 */
	@PostMapping("/adjust")
	public void adjust(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Adjustment import: no service call, null help list.
		ExcelExportUtils.exportErrorNew("调宿信息导入", new AdjustTemplate(), null, request, response);
	}


	/**
	 * 宿舍抽查管理导入错误数据
	 *
	 * @param request  请求对象
	 * @param response 响应对象
	 */
	@PostMapping("/civroomresult")
	public void civroomresult(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The template is taken from the custom fjxxciv package rather than from an excel.template
		// package like the others.
		ExcelExportUtils.exportErrorNew("抽查结果导入", new CivResultExportTemplate(), null, request, response);
	}

	/**
	 * Spring injects all ten services through this single constructor; if any bean is missing from
	 * the context, the controller cannot be created.
	 */
	public ExportExcelErrorController(final IStudentbedCheckoutService studentbedCheckoutService,
									  final IHolidayStayService holidayStayService,
									  final IStudentOutSchoolService studentOutSchoolService,
									  final IGraduateBatchService graduateBatchService,
									  final IStudentbedService studentbedSservice,
									  final IGraduateCheckoutService graduateCheckoutService,
									  final IInspectionWeekService inspectionWeekService,
									  final IWxnyStudentBedService wxnyStudentBedService,
									  final IJshyHolidayStayService jshyHolidayStayService,
									  final IDeptResService deptResService) {
		this.studentbedCheckoutService = studentbedCheckoutService;
		this.holidayStayService = holidayStayService;
		this.studentOutSchoolService = studentOutSchoolService;
		this.graduateBatchService = graduateBatchService;
		this.studentbedSservice = studentbedSservice;
		this.graduateCheckoutService = graduateCheckoutService;
		this.inspectionWeekService = inspectionWeekService;
		this.wxnyStudentBedService = wxnyStudentBedService;
		this.jshyHolidayStayService = jshyHolidayStayService;
		this.deptResService = deptResService;
	}


}
