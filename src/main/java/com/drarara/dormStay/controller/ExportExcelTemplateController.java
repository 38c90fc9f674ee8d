/*
 * Serves downloadable Excel import templates for dormitory data through POST endpoints under
 * /exportTemplate, one per import type. Each endpoint pairs a title with a fresh, empty template
 * object and a list of help rows, then hands these with the servlet request and response to
 * ExcelExportUtils.exportTemplate. The help rows come from one of three places: a service's
 * getExcelImportHelp method, a single row built inline with hint text in its fields, or null when
 * no help rows are supplied. The injected services are the only shared state, and the endpoints do
 * not depend on one another or on any call order.
 */
package com.drarara.dormStay.controller;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.custom.excel.template.JshyHolidayStayTemplate;
import com.drarara.custom.excel.template.JshyStudentbedTemplate;
import com.drarara.custom.excel.template.WxnyStudentBedOutTemplate;
import com.drarara.custom.excel.template.WxnyStudentbedTemplate;
import com.drarara.custom.fjxxciv.service.ICivroomResultService;
import com.drarara.custom.service.IJshyHolidayStayService;
import com.drarara.custom.service.IJshyStudentBedService;
import com.drarara.custom.service.IWxnyStudentBedService;
import com.drarara.dormDaily.excel.template.DisciplineRoomImportTemplate;
import com.drarara.dormDaily.excel.template.InspectionJshyTemplate;
import com.drarara.dormDaily.excel.template.InspectionTemplate;
import com.drarara.dormDaily.excel.template.InspectionWeekImportTemplate;
import com.drarara.dormDaily.excel.template.UserBuildingTemplate;
import com.drarara.dormDaily.service.IDisciplineRoomService;
import com.drarara.dormDaily.service.IInspectionWeekService;
import com.drarara.dormDaily.service.IUserService;
import com.drarara.dormPresort.excel.template.AutoPresortImportTemplate;
import com.drarara.dormPresort.excel.template.GraduateBatchTemplate;
import com.drarara.dormPresort.service.IGraduateBatchService;
import com.drarara.dormStay.excel.template.AdjustTemplate;
import com.drarara.dormStay.excel.template.CivresultTemplate;
import com.drarara.dormStay.excel.template.DeptResTemplate;
import com.drarara.dormStay.excel.template.FjxxStudentOutSchoolTemplate;
import com.drarara.dormStay.excel.template.GraduateCheckoutTemplate;
import com.drarara.dormStay.excel.template.HolidayStayTemplate;
import com.drarara.dormStay.excel.template.StuTagTemplate;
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

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.system.cache.SysCache;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @Description: Excel导出模板
 */
@Slf4j
@Controller
@AllArgsConstructor
@RequestMapping("/exportTemplate")
@Api(value = "Excel模板接口", tags = "Excel模板接口")
public class ExportExcelTemplateController {

	private IStudentbedCheckoutService studentbedCheckoutService;

	private IStudentbedService studentbedService;

	private IHolidayStayService holidayStayService;

	private final IStudentOutSchoolService studentOutSchoolService;

	private IGraduateBatchService graduateBatchService;

	private final IGraduateCheckoutService graduateCheckoutService;

	private final IInspectionWeekService inspectionWeekService;

	private final IWxnyStudentBedService wxnyStudentBedService;

	private final IJshyStudentBedService jshyStudentBedService;

	private final IJshyHolidayStayService jshyHolidayStayService;

	private final ICivroomResultService civroomResultService;

	private final IUserService userService;

	private IDisciplineRoomService disciplineRoomService;

    /**
     * Three endpoints (studentbed, studentbedRoom, studentbedNoBed) use the same log label and
     * export title "住宿信息导入". They differ only in the template object and help rows they pass.
     */
    @ApiLog("住宿信息导入")
	@PostMapping({"/studentbed"})
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "住宿信息导入", notes = "")
	public void studentbed(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// This is the only endpoint that reads a system parameter before building its help rows.
		// The value stored under this key is passed straight to the service, so changing the
		// parameter can change the help content without changing this code.
		String helpType = SysCache.getParamByKey("DORM_STUDENTBED_TEM_HELP");
		List<StudentbedTemplate> helpList = studentbedService.getExcelImportHelp(helpType);
		// The method returns void, so any output reaches the caller only through the response
		// object passed here. The empty StudentbedTemplate instance is passed alongside the help
		// rows rather than merged with them.
		ExcelExportUtils.exportTemplate("住宿信息导入", new StudentbedTemplate(), helpList, request, response);
	}

    @ApiLog("住宿信息导入")
	@PostMapping({"/studentbedRoom"})
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "住宿信息导入", notes = "")
	public void studentbedRoom(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The room variant asks the service for help rows with no parameter, unlike the studentbed
		// endpoint above.
		List<StudentbedRoomTemplate> helpList = studentbedService.getExcelRoomImportHelp();
		ExcelExportUtils.exportTemplate("住宿信息导入", new StudentbedRoomTemplate(), helpList, request, response);
	}

    @ApiLog("住宿信息导入")
	@PostMapping({"/studentbedNoBed"})
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "住宿信息导入", notes = "")
	public void studentbedNoBed(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The help list is built locally with exactly one row. Each field holds hint text in place
		// of data, for example "男/女" for sex, so that row shows the expected input for each
		// column.
		List<StudentNoBedTemplate> helpList = new ArrayList<>();
		StudentNoBedTemplate studentNoBedTemplate = new StudentNoBedTemplate();
		// Only the student number is marked as required. The time, check-in type and check-in
		// reason hints all read "非必填".
		studentNoBedTemplate.setStudentNo("学号必填");
		studentNoBedTemplate.setStudentSex("男/女");
		studentNoBedTemplate.setRealTime("非必填");
		studentNoBedTemplate.setCheckinType("非必填");
		studentNoBedTemplate.setCheckinReason("非必填");
		helpList.add(studentNoBedTemplate);
		ExcelExportUtils.exportTemplate("住宿信息导入", new StudentNoBedTemplate(), helpList, request, response);
	}

    @ApiLog("退宿导入")
	@ApiOperationSupport(order = 2)
	@PostMapping({"/studentBedCheckOut"})
	@ApiOperation(value = "退宿导入", notes = "")
	public void templateStudentBedCheckOut(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The rows come from the check-out service. This controller adds nothing to them and does
		// not filter them.
		List<StudentBedOutTemplate> helpList = studentbedCheckoutService.getExcelImportHelp();
		ExcelExportUtils.exportTemplate("退宿导入", new StudentBedOutTemplate(), helpList, request, response);
	}

    @ApiLog("假期留宿导入")
	@ApiOperationSupport(order = 3)
	@PostMapping({"/holidayStay"})
	@ApiOperation(value = "假期留宿导入", notes = "")
	public void templateHolidayStay(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The general holiday-stay help comes from holidayStayService. The Jshy variant further
		// down uses its own service and template class.
		List<HolidayStayTemplate> helpList = holidayStayService.getExcelImportHelp();
		ExcelExportUtils.exportTemplate("假期留宿导入", new HolidayStayTemplate(), helpList, request, response);
	}

    @ApiLog("临时外宿导入")
	@ApiOperationSupport(order = 4)
	@PostMapping({"studentOutSchool"})
	@ApiOperation(value = "临时校外住宿导入", notes = "")
	public void templateStudentOutSchool(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Both out-of-school endpoints use studentOutSchoolService. This one calls
		// getExcelImportHelp, and the Fjxx endpoint below calls getFjxxExcelImportHelp. The export
		// title here is "走读生导入模板", which is not the same text as the @ApiLog label.
		List<StudentOutSchoolTemplate> helpList = studentOutSchoolService.getExcelImportHelp();
		ExcelExportUtils.exportTemplate("走读生导入模板", new StudentOutSchoolTemplate(), helpList, request, response);
	}

    @ApiLog("示例学院丙走读导入模板")
	@ApiOperationSupport(order = 4)
	@PostMapping({"fjxxStudentOutSchool"})
	@ApiOperation(value = "示例学院丙临时校外住宿导入", notes = "")
	public void templateFjxxStudentOutSchool(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The Fjxx variant differs from the endpoint above in the service method, the template
		// class and the export title.
		List<FjxxStudentOutSchoolTemplate> helpList = studentOutSchoolService.getFjxxExcelImportHelp();
		ExcelExportUtils.exportTemplate("临时校外住宿导入", new FjxxStudentOutSchoolTemplate(), helpList, request, response);
	}

    @ApiLog("检查结果导入")
	@PostMapping({"/inspection"})
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "卫生检查结果导入", notes = "")
	public void inspection(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The single inline help row puts the pattern "yyyy-MM-dd" in checkTime, so the date
		// column shows its expected format rather than a sample date.
		List<InspectionTemplate> helpList = new ArrayList<>();
		InspectionTemplate inspectionTemplate =  new InspectionTemplate();
		inspectionTemplate.setCheckTime("yyyy-MM-dd");
		inspectionTemplate.setDeductPointsRoom("公共扣分/得分(必填)");
		// The checker column expects the checker's student or staff number, and the hint marks it
		// as required.
		inspectionTemplate.setUserNo("检查人学工号(必填)");
		helpList.add(inspectionTemplate);
		ExcelExportUtils.exportTemplate("卫生检查结果导入", new InspectionTemplate(), helpList, request, response);
	}
	@ApiLog("检查结果导入")
	@PostMapping({"/inspectionJshy"})
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "卫生检查结果导入", notes = "")
	public void inspectionJshy(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The Jshy inspection template is sent with null in place of a help list, so this
		// controller supplies no help rows for it.
		ExcelExportUtils.exportTemplate("卫生检查结果导入", new InspectionJshyTemplate(), null, request, response);
	}

    @ApiLog("检查结果导入")
	@PostMapping({"/inspectionWeek"})
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "卫生检查结果导入", notes = "")
    public void inspectionWeek(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Weekly inspection help comes from the service, even though the plain inspection endpoint
		// above builds its row inline.
		List<InspectionWeekImportTemplate> helpList = inspectionWeekService.getExcelImportHelp();
		ExcelExportUtils.exportTemplate("卫生检查结果导入", new InspectionWeekImportTemplate(), helpList, request, response);
	}

	@ApiLog("预分结果导入")
	@PostMapping({"/autopresort"})
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "住宿信息导入", notes = "")
	public void templateAutopresort(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The @ApiOperation value reads "住宿信息导入", but the log label and export title both name the
		// pre-assignment result import. No help rows are passed.
		ExcelExportUtils.exportTemplate("预分结果导入", new AutoPresortImportTemplate(), null, request, response);
	}

	@ApiLog("预分名单导入")
	@PostMapping({"/graduateBatch"})
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "预分名单导入", notes = "")
	public void graduateBatch(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Help rows for the pre-assignment list come from graduateBatchService.
		List<GraduateBatchTemplate> helpList = graduateBatchService.getExcelImportHelp();
		ExcelExportUtils.exportTemplate("预分名单导入", new GraduateBatchTemplate(), helpList, request, response);
	}

	@ApiLog("毕业生退宿导入")
	@PostMapping({"/graduateCheckout"})
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "毕业生退宿导入", notes = "")
	public void graduateCheckout(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Graduate check-out help rows come from graduateCheckoutService and are passed through
		// unchanged.
		List<GraduateCheckoutTemplate> helpList = graduateCheckoutService.getExcelImportHelp();
		ExcelExportUtils.exportTemplate("毕业生退宿导入", new GraduateCheckoutTemplate(), helpList, request, response);
	}

	@ApiLog("住宿信息导入（示例学院甲定制）")
	@PostMapping({"/wxnyStudentBed"})
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "住宿信息导入（示例学院甲定制）", notes = "")
	public void wxnyStudentBed(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The Wxny bed template is exported with null help rows. Its sibling check-out endpoint
		// below does fetch help rows.
		ExcelExportUtils.exportTemplate("住宿信息导入", new WxnyStudentbedTemplate(), null, request, response);
	}

	@ApiLog("退宿信息导入（示例学院甲定制）")
	@PostMapping({"/wxnyStudentBedOut"})
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "退宿信息导入（示例学院甲定制）", notes = "")
	public void wxnyStudentBedOut(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Wxny check-out help comes from wxnyStudentBedService.getExcelImportHelp, which is typed
		// to return WxnyStudentBedOutTemplate rows.
		List<WxnyStudentBedOutTemplate> excelImportHelp = wxnyStudentBedService.getExcelImportHelp();
		ExcelExportUtils.exportTemplate("退宿信息导入", new WxnyStudentBedOutTemplate(), excelImportHelp, request, response);
	}

	@ApiLog("住宿信息导入（示例学院乙定制）")
	@PostMapping({"/jshyStudentBed"})
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "住宿信息导入（示例学院乙定制）", notes = "")
	public void jshyStudentBed(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The Jshy bed template shares its export title with the general studentbed endpoints, and
		// its help rows come from jshyStudentBedService.
		List<JshyStudentbedTemplate> excelImportHelp = jshyStudentBedService.getExcelImportHelp();
		ExcelExportUtils.exportTemplate("住宿信息导入", new JshyStudentbedTemplate(), excelImportHelp, request, response);
	}

	@ApiLog("假期留宿导入（示例学院乙定制）")
	@ApiOperationSupport(order = 3)
	@PostMapping({"/jshyHolidayStay"})
	@ApiOperation(value = "假期留宿导入（示例学院乙定制）", notes = "")
	public void jshyHolidayStay(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The Jshy holiday-stay help rows come from jshyHolidayStayService, not from the general
		// holidayStayService.
		List<JshyHolidayStayTemplate> helpList = jshyHolidayStayService.getExcelImportHelp();
		ExcelExportUtils.exportTemplate("假期留宿导入", new JshyHolidayStayTemplate(), helpList, request, response);
	}

	@PostMapping({"/deptRes"})
	@ApiOperation(value = "院系资源权限导入", notes = "")
	public void deptRes(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The department resource permission template is sent with null help rows.
		ExcelExportUtils.exportTemplate("院系资源权限导入", new DeptResTemplate(), null, request,
			response);
	}

	@ApiLog("调宿信息导入")
	@PostMapping({"/adjust"})
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "调宿信息导入", notes = "")
	public void adjust(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The adjustment help list is built inline with one hint row. It marks the name as
		// optional and the student number as required.
		List<AdjustTemplate> helpList = new ArrayList<>();
		AdjustTemplate adjustTemplate = new AdjustTemplate();
		adjustTemplate.setStudentName("姓名非必填");
		adjustTemplate.setStudentNo("学号（必填)");
		adjustTemplate.setStudentSex("男/女");
		// The bed hint says to enter only the number, so a bed is given by its number rather than
		// by a full bed name.
		adjustTemplate.setBedName("床位只填数字即可");
		helpList.add(adjustTemplate);
		ExcelExportUtils.exportTemplate("调宿信息导入", new AdjustTemplate(), helpList, request
			, response);
	}

	@ApiLog("抽查结果导入")
	@PostMapping({"/civroomresult"})
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "抽查结果导入", notes = "")
	public void civroomresult(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The spot-check result template is passed with null help rows, and no service is
		// consulted.
		ExcelExportUtils.exportTemplate("抽查结果导入", new CivresultTemplate(), null, request, response);
	}

	@ApiLog("人员标签导入")
	@PostMapping({"/studenttag"})
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "人员标签导入", notes = "")
	public void studenttag(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The tag template's help row marks both of its filled columns, student number and tag
		// name, as required.
		List<StuTagTemplate> helpList = new ArrayList<>();
		StuTagTemplate stuTagTemplate = new StuTagTemplate();
		stuTagTemplate.setStudentNo("学号必填");
		stuTagTemplate.setTagName("人员标签必填");
		helpList.add(stuTagTemplate);
		ExcelExportUtils.exportTemplate("人员标签导入", new StuTagTemplate(), helpList, request, response);
	}

	@ApiLog("资源管理员信息导入")
	@PostMapping({"/userbuilding"})
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "资源管理员信息导入", notes = "")
	public void userbuilding(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Help rows for building administrators come from userService.getExcelImportHelp.
		List<UserBuildingTemplate> helpList = userService.getExcelImportHelp();
		ExcelExportUtils.exportTemplate("资源管理员信息导入", new UserBuildingTemplate(), helpList, request, response);
	}

	@ApiLog("宿舍违纪管理导入模板")
	@PostMapping({"/disciplineroomImportTemplate"})
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "宿舍违纪管理导入模板", notes = "")
	public void disciplineroomImportTemplate(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The discipline template takes its help rows from disciplineRoomService. Its export title
		// drops the "模板" suffix used in the log label.
		List<DisciplineRoomImportTemplate> helpList = disciplineRoomService.getExcelImportHelp();
		ExcelExportUtils.exportTemplate("宿舍违纪管理导入", new DisciplineRoomImportTemplate(), helpList, request, response);
	}
}
