/*
 * Serves blank Excel import templates for the dormitory system through POST endpoints under
 * /exportTemplate. Each handler picks a template class, sometimes asks the matching service for a
 * list of help rows typed to that class, and passes five things to
 * ExcelExportUtils.exportTemplate: a sheet title, a fresh template instance, that list or null,
 * the servlet request and the response. Handlers return void, so whatever the client receives is
 * written through the response they pass on. The injected services are only read, and the handlers
 * share no other state, so they can be called in any order.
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
import com.drarara.dormDaily.excel.template.InspectionTemplate;
import com.drarara.dormDaily.excel.template.InspectionWeekImportTemplate;
import com.drarara.dormDaily.service.IInspectionWeekService;
import com.drarara.dormPresort.excel.template.AutoPresortImportTemplate;
import com.drarara.dormPresort.excel.template.GraduateBatchTemplate;
import com.drarara.dormPresort.service.IGraduateBatchService;
import com.drarara.dormStay.excel.template.AdjustTemplate;
import com.drarara.dormStay.excel.template.CivresultTemplate;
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
import org.springblade.system.cache.SysCache;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@AllArgsConstructor
@RequestMapping({"/exportTemplate"})
@Api(
        value = "Excel模板接口",
        tags = {"Excel模板接口"}
)
public class ExportExcelTemplateController {

    // Because it is static, Lombok's generated constructor leaves it out.
    private static final Logger log = LoggerFactory.getLogger(ExportExcelTemplateController.class);

    // @AllArgsConstructor makes every instance field below a constructor parameter, whether it is
    // final or not, and Spring injects the services through it. A new field here becomes another
    // parameter, and Spring must be able to resolve it as a bean.
    private IStudentbedCheckoutService studentbedCheckoutService;
    // Two templates use this service: the per-bed help list takes a type key, and the per-room
    // help list takes none.
    private IStudentbedService studentbedSservice;
    private IHolidayStayService holidayStayService;
    private final IStudentOutSchoolService studentOutSchoolService;

    private IGraduateBatchService graduateBatchService;
    private final IGraduateCheckoutService graduateCheckoutService;

    private final IInspectionWeekService inspectionWeekService;

    private final IWxnyStudentBedService wxnyStudentBedService;
    private final IJshyStudentBedService jshyStudentBedService;
    private final IJshyHolidayStayService jshyHolidayStayService;
    private final ICivroomResultService civroomResultService;


    /**
     * 住宿信息导入
     */
    @ApiLog("住宿信息导入")
    @PostMapping("/studentbed")
    @ApiOperationSupport(order = 1)
    @ApiOperation(
            value = "住宿信息导入",
            notes = ""
    )
    public void studentbed(HttpServletRequest request, HttpServletResponse response) throws IOException {

        // The help variant is the system parameter DORM_STUDENTBED_TEM_HELP, fetched from SysCache
        // on each call. Changing that parameter changes which help rows the service returns, with
        // no code change needed.
        String helpType = SysCache.getParamByKey("DORM_STUDENTBED_TEM_HELP");
        List<StudentbedTemplate> helpList = studentbedSservice.getExcelImportHelp(helpType);
        ExcelExportUtils.exportTemplate("住宿信息导入", new StudentbedTemplate(), helpList, request, response);
    }

    /**
     * 住宿信息根据房间导入
     */
    @ApiLog("住宿信息导入")
    @PostMapping("/studentbedRoom")
    @ApiOperationSupport(order = 1)
    @ApiOperation(
            value = "住宿信息导入",
            notes = ""
    )
    public void studentbedRoom(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // This uses the same title as the per-bed template above, but sends the room-based layout
        // with its own help list, which is fetched without a type key.
        List<StudentbedRoomTemplate> helpList = studentbedSservice.getExcelRoomImportHelp();
        ExcelExportUtils.exportTemplate("住宿信息导入", new StudentbedRoomTemplate(), helpList, request, response);
    }

    /**
     * 不绑床导入
     */
    @ApiLog("住宿信息导入")
    @PostMapping("/studentbedNoBed")
    @ApiOperationSupport(order = 1)
    @ApiOperation(
            value = "住宿信息导入",
            notes = ""
    )
    public void studentbedNoBed(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Passing null instead of a list means no help rows go with this template. The other
        // handlers here that pass null behave the same way.
        ExcelExportUtils.exportTemplate("住宿信息导入", new StudentNoBedTemplate(), null, request, response);
    }

    /**
     * 退宿导入
     */
    @ApiLog("退宿导入")
    @ApiOperationSupport(order = 2)
    @PostMapping(value = "/studentBedCheckOut")
    @ApiOperation(
            value = "退宿导入",
            notes = ""
    )
    public void templateStudentBedCheckOut(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The checkout help rows come from the checkout service, not from studentbedSservice, and
        // are typed to StudentBedOutTemplate so they match the template instance passed alongside.
        List<StudentBedOutTemplate> helpList = studentbedCheckoutService.getExcelImportHelp();
        ExcelExportUtils.exportTemplate("退宿导入", new StudentBedOutTemplate(), helpList, request, response);
    }

    /**
     * 假期留宿导入
     */
    @ApiLog("假期留宿导入")
    @ApiOperationSupport(order = 3)
    @PostMapping(value = "/holidayStay")
    @ApiOperation(
            value = "假期留宿导入",
            notes = ""
    )
    public void templateHolidayStay(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The holiday-stay help list comes from its own service. The customer-specific holiday
        // endpoint further down swaps in a different service and template under the same title.
        List<HolidayStayTemplate> helpList = holidayStayService.getExcelImportHelp();
        ExcelExportUtils.exportTemplate("假期留宿导入", new HolidayStayTemplate(), helpList, request, response);
    }

    /**
     * 临时校外住宿导入
     */
    @ApiLog("临时外宿导入")
    @ApiOperationSupport(order = 4)
    @PostMapping(value = "studentOutSchool")
    @ApiOperation(
            value = "临时校外住宿导入",
            notes = ""
    )
    public void templateStudentOutSchool(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The mapping above has no leading slash, but Spring still resolves it as
        // /exportTemplate/studentOutSchool.
        List<StudentOutSchoolTemplate> helpList = studentOutSchoolService.getExcelImportHelp();
        ExcelExportUtils.exportTemplate("临时校外住宿导入", new StudentOutSchoolTemplate(), helpList, request, response);
    }


    /**
     * 卫生检查结果导入
     */
    @ApiLog("检查结果导入")
    @PostMapping(value = "/inspection")
    @ApiOperationSupport(order = 1)
    @ApiOperation(
            value = "卫生检查结果导入",
            notes = ""
    )
    public void inspection(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The daily inspection template has no help rows. The weekly variant below fetches them
        // from the inspection-week service.
        ExcelExportUtils.exportTemplate("卫生检查结果导入", new InspectionTemplate(), null, request, response);
    }

    /**
     * 卫生检查结果导入(周)
     */
    @ApiLog("检查结果导入")
    @PostMapping(value = "/inspectionWeek")
    @ApiOperationSupport(order = 1)
    @ApiOperation(
            value = "卫生检查结果导入",
            notes = ""
    )
    public void inspectionWeek(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Both inspection endpoints use the same title, so only the template class and help rows
        // tell them apart.
        List<InspectionWeekImportTemplate> helpList = inspectionWeekService.getExcelImportHelp();
        ExcelExportUtils.exportTemplate("卫生检查结果导入", new InspectionWeekImportTemplate(), helpList, request, response);
    }

    /**
     * 预分结果导入
     */
    @ApiLog("预分结果导入")
    @PostMapping(value = "/autopresort")
    @ApiOperationSupport(order = 1)
    @ApiOperation(
            value = "住宿信息导入",
            notes = ""
    )
    public void templateAutopresort(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Only the column layout of AutoPresortImportTemplate is sent, with no help rows.
        ExcelExportUtils.exportTemplate("预分结果导入", new AutoPresortImportTemplate(), null, request, response);
    }

    /**
     * 预分名单
     */
    @ApiLog("预分名单导入")
    @PostMapping(value = "/graduateBatch")
    @ApiOperationSupport(order = 1)
    @ApiOperation(
            value = "预分名单导入",
            notes = ""
    )
    public void graduateBatch(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The help rows for the presort name list come from the graduate batch service and are
        // typed to GraduateBatchTemplate.
        List<GraduateBatchTemplate> helpList = graduateBatchService.getExcelImportHelp();
        ExcelExportUtils.exportTemplate("预分名单导入", new GraduateBatchTemplate(), helpList, request, response);
    }

    /**
     * 毕业生退宿
     */
    @ApiLog("毕业生退宿导入")
    @PostMapping(value = "/graduateCheckout")
    @ApiOperationSupport(order = 1)
    @ApiOperation(
            value = "毕业生退宿导入",
            notes = ""
    )
    public void graduateCheckout(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The graduate checkout template comes with help rows from its own service, separate from
        // the general checkout endpoint.
        List<GraduateCheckoutTemplate> helpList = graduateCheckoutService.getExcelImportHelp();
        ExcelExportUtils.exportTemplate("毕业生退宿导入", new GraduateCheckoutTemplate(), helpList, request, response);
    }

    // This is the first of the customer-specific endpoints. Each one reuses a generic title but
    // sends a customised template class.
    @ApiLog("住宿信息导入（客户甲定制）")
    @PostMapping("/wxnyStudentBed")
    @ApiOperationSupport(order = 1)
    @ApiOperation(
        value = "住宿信息导入（客户甲定制）",
        notes = ""
    )
    public void wxnyStudentBed(HttpServletRequest request, HttpServletResponse response) throws IOException{
        // The customised stay template is sent with no help rows, unlike the customer's checkout
        // template below.
        ExcelExportUtils.exportTemplate("住宿信息导入", new WxnyStudentbedTemplate(),null, request, response);
    }
    @ApiLog("退宿信息导入（客户甲定制）")
    @PostMapping("/wxnyStudentBedOut")
    @ApiOperationSupport(order = 1)
    @ApiOperation(
        value = "退宿信息导入（客户甲定制）",
        notes = ""
    )
    public void wxnyStudentBedOut(HttpServletRequest request, HttpServletResponse response) throws IOException{
        // The help rows come from wxnyStudentBedService and are typed to
        // WxnyStudentBedOutTemplate, matching the instance passed next.
        List<WxnyStudentBedOutTemplate> excelImportHelp = wxnyStudentBedService.getExcelImportHelp();
        ExcelExportUtils.exportTemplate("退宿信息导入",new WxnyStudentBedOutTemplate(), excelImportHelp, request, response);
    }

    @ApiLog("住宿信息导入（客户乙定制）")
    @PostMapping("/jshyStudentBed")
    @ApiOperationSupport(order = 1)
    @ApiOperation(
            value = "住宿信息导入（客户乙定制）",
            notes = ""
    )
    public void jshyStudentBed(HttpServletRequest request, HttpServletResponse response) throws IOException{
        // Customer B's stay template gets help rows from its own service, whereas customer A's
        // stay template above has none.
        List<JshyStudentbedTemplate> excelImportHelp = jshyStudentBedService.getExcelImportHelp();
        ExcelExportUtils.exportTemplate("住宿信息导入",new JshyStudentbedTemplate(),excelImportHelp, request, response);
    }

    /**
     * 假期留宿导入
     */
    @ApiLog("假期留宿导入（客户乙定制）")
    @ApiOperationSupport(order = 3)
    @PostMapping(value = "/jshyHolidayStay")
    @ApiOperation(
            value = "假期留宿导入（客户乙定制）",
            notes = ""
    )
    public void jshyHolidayStay(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The title is the same as the generic holiday-stay endpoint, but the template class and
        // help rows come from the customer B service.
        List<JshyHolidayStayTemplate> helpList = jshyHolidayStayService.getExcelImportHelp();
        ExcelExportUtils.exportTemplate("假期留宿导入", new JshyHolidayStayTemplate(), helpList, request, response);
    }

    /**
     * 院系资源权限导入
     */
    @PostMapping(value = "/deptRes")
    @ApiOperation(
            value = "院系资源权限导入",
            notes = ""
    )
    public void deptRes(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Unlike the other handlers here, this one has no @ApiLog annotation, and the department
        // resource template goes out with no help rows.
        ExcelExportUtils.exportTemplate("院系资源权限导入", new DeptResTemplate(), null, request, response);
    }

    /**
     * 调宿导入
     *
     * @param request 请求
     * @param response 响应
     * @throws IOException 异常
     */
    @ApiLog("调宿信息导入")
    @PostMapping("/adjust")
    @ApiOperationSupport(order = 1)
    @ApiOperation(
            value = "调宿信息导入",
            notes = ""
    )
    public void adjust(HttpServletRequest request, HttpServletResponse response) throws IOException{

        // The adjustment template is sent with a null help list, so only its column layout goes
        // out.
        ExcelExportUtils.exportTemplate("调宿信息导入", new AdjustTemplate(), null, request, response);
    }

    @ApiLog("抽查结果导入")
    @PostMapping("/civroomresult")
    @ApiOperationSupport(order = 1)
    @ApiOperation(
            value = "抽查结果导入",
            notes = ""
    )
    public void civroomresult(HttpServletRequest request, HttpServletResponse response) throws IOException{

        // The spot-check result template is also sent without help rows. Its title and path are
        // the only things that set it apart from the other inspection templates.
        ExcelExportUtils.exportTemplate("抽查结果导入", new CivresultTemplate(), null, request, response);
    }

}
