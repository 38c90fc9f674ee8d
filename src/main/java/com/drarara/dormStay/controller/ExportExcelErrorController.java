/*
 * Serves POST endpoints under /exportError, each handing one kind of dormitory import to
 * ExcelExportUtils.exportErrorNew with a display title, a new instance of that import's template
 * class and, for some imports, a list of help rows. Where help rows are used, the handler first
 * fetches them from the matching injected service; the other handlers pass null and call no
 * service. Every handler returns void and passes the request and response straight through, so
 * whatever reaches the client comes from the utility. The services are set once in the constructor
 * and are only read by the handlers afterwards.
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
import com.drarara.dormDaily.excel.template.DisciplineRoomImportTemplate;
import com.drarara.dormDaily.excel.template.InspectionJshyTemplate;
import com.drarara.dormDaily.excel.template.InspectionTemplate;
import com.drarara.dormDaily.excel.template.InspectionWeekImportTemplate;
import com.drarara.dormDaily.excel.template.UserBuildingTemplate;
import com.drarara.dormDaily.service.IDeptResService;
import com.drarara.dormDaily.service.IInspectionWeekService;
import com.drarara.dormPresort.excel.template.AutoPresortImportTemplate;
import com.drarara.dormPresort.excel.template.GraduateBatchTemplate;
import com.drarara.dormPresort.service.IGraduateBatchService;
import com.drarara.dormStay.excel.template.AdjustTemplate;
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
 * The class-level path is prefixed to every handler route, so for example the studentbed handler
 * answers POST /exportError/studentbed.
 */
@Controller
@RequestMapping("/exportError")
public class ExportExcelErrorController {

    private static final Logger log = LoggerFactory.getLogger(ExportExcelErrorController.class);

    /**
     * Supplies help rows for the check-out import at /studentBedCheckOut.
     */
    private IStudentbedCheckoutService studentbedCheckoutService;

    /**
     * Supplies help rows for the holiday-stay import at /holidayStay.
     */
    private IHolidayStayService holidayStayService;

    /**
     * Shared by both out-of-school endpoints, which call different help methods on it.
     */
    private final IStudentOutSchoolService studentOutSchoolService;

    private IGraduateBatchService graduateBatchService;

    /**
     * Used by both studentbed and studentbedRoom, each calling a different help method.
     */
    private IStudentbedService studentbedService;

    /**
     * Supplies help rows for /graduateCheckout.
     */
    private final IGraduateCheckoutService graduateCheckoutService;

    /**
     * Supplies help rows for /inspectionWeek.
     */
    private final IInspectionWeekService inspectionWeekService;

    /**
     * Supplies help rows for /wxnyStudentBedOut only; /wxnyStudentBed passes null.
     */
    private final IWxnyStudentBedService wxnyStudentBedService;

    /**
     * Supplies help rows for /jshyHolidayStay.
     */
    private final IJshyHolidayStayService jshyHolidayStayService;

    private final IDeptResService deptResService;


    /**
     * 导出住宿信息导入错误数据
     */
    @PostMapping("/studentbed")
    public void studentbed(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The help type is read from the system parameter cache on every request and passed
        // through unchanged, so the help rows chosen follow that parameter.
        String helpType = SysCache.getParamByKey("DORM_STUDENTBED_TEM_HELP");
        // The help rows depend on helpType. The room variant below calls a different method that
        // takes no argument.
        List<StudentbedTemplate> helpList = studentbedService.getExcelImportHelp(helpType);
        // studentbed, studentbedRoom and studentbedNoBed share this title and differ only in
        // template class and help rows, so the title alone does not show which import produced a
        // file.
        ExcelExportUtils.exportErrorNew("住宿信息导入", new StudentbedTemplate(), helpList, request, response);
    }
    /**
     * 导出住宿信息导入错误数据(按房间入住)
     */
    @PostMapping("/studentbedRoom")
    public void studentbedRoom(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Room-based variant: getExcelRoomImportHelp takes no parameter, so the cached system
        // parameter read in studentbed plays no part here.
        List<StudentbedRoomTemplate> helpList = studentbedService.getExcelRoomImportHelp();
        ExcelExportUtils.exportErrorNew("住宿信息导入", new StudentbedRoomTemplate(), helpList, request, response);
    }

    /**
     * 导出无床位住宿信息导入错误数据
     */
    @PostMapping("/studentbedNoBed")
    public void studentbedNoBed(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // No help rows are supplied for the no-bed import, so null is passed and no service is
        // called.
        ExcelExportUtils.exportErrorNew("住宿信息导入", new StudentNoBedTemplate(), null, request, response);
    }
    /**
     * Check-out import: its help rows come from the check-out service, not the bed service used
     * above.
     */
    @PostMapping("/studentBedCheckOut")
    public void templateStudentBedCheckOut(HttpServletRequest request, HttpServletResponse response) throws IOException {
        List<StudentBedOutTemplate> helpList = studentbedCheckoutService.getExcelImportHelp();
        ExcelExportUtils.exportErrorNew("退宿信息导入", new StudentBedOutTemplate(), helpList, request, response);
    }

    @PostMapping("/holidayStay")
    public void templateHolidayStay(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The holiday-stay service provides the help rows; the JSHY holiday-stay endpoint further
        // down uses its own service and template under the same title.
        List<HolidayStayTemplate>helpList = holidayStayService.getExcelImportHelp();
        ExcelExportUtils.exportErrorNew("假期留宿导入",new HolidayStayTemplate(),helpList,request,response);
    }


    /**导出校外住宿明细导入错误数据
    *
    *
    **/
    @PostMapping("/studentOutSchool")
    public void errorStudentOutSchoolService(HttpServletRequest request,HttpServletResponse response) throws IOException{
        // Both out-of-school endpoints use this service and the same title. This one takes the
        // standard help rows, while fjxxStudentOutSchool uses getFjxxExcelImportHelp and its own
        // template.
        List<StudentOutSchoolTemplate> helpList=studentOutSchoolService.getExcelImportHelp();
        ExcelExportUtils.exportErrorNew("临时校外住宿导入",new StudentOutSchoolTemplate(),helpList,request,response);
    }

    /**导出校外住宿明细导入错误数据
     *
     *
     **/
    @PostMapping("/fjxxStudentOutSchool")
    public void errorFjxxStudentOutSchoolService(HttpServletRequest request,HttpServletResponse response) throws IOException{
        // Same service as studentOutSchool but a separate help method, so each endpoint's help
        // rows match its own template class.
        List<FjxxStudentOutSchoolTemplate> helpList=studentOutSchoolService.getFjxxExcelImportHelp();
        ExcelExportUtils.exportErrorNew("临时校外住宿导入",new FjxxStudentOutSchoolTemplate(),helpList,request,response);
    }

    /**导出卫生检查结果导入错误数据
     *
     *
     **/
    @PostMapping("/inspection")
    public void inspection(HttpServletRequest request,HttpServletResponse response) throws IOException{
        // Shares its title with inspectionJshy and inspectionWeek; only the template class
        // differs, and no help rows are sent.
        ExcelExportUtils.exportErrorNew("卫生检查结果导入",new InspectionTemplate(),null,request,response);
    }

    /**导出卫生检查结果导入错误数据
     *
     *
     **/
    @PostMapping("/inspectionJshy")
    public void inspectionJshy(HttpServletRequest request,HttpServletResponse response) throws IOException{
        // Same title and null help list as inspection; only the template class changes.
        ExcelExportUtils.exportErrorNew("卫生检查结果导入",new InspectionJshyTemplate(),null,request,response);
    }

    @PostMapping("/inspectionWeek")
    public void inspectionWeek(HttpServletRequest request,HttpServletResponse response) throws IOException{
        // Of the three inspection endpoints, only the weekly one fetches help rows.
        List<InspectionWeekImportTemplate> helpList = inspectionWeekService.getExcelImportHelp();
        ExcelExportUtils.exportErrorNew("卫生检查结果导入",new InspectionWeekImportTemplate(),helpList,request,response);
    }

    @PostMapping("/autopresort")
    public void errorStudent( HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Pre-allocation result import: the template is AutoPresortImportTemplate and no help rows
        // are given.
        ExcelExportUtils.exportErrorNew("预分结果导入",new AutoPresortImportTemplate(),null, request, response);
    }

    /**
     *导出毕业生退宿导入错误数据
     */
    @PostMapping("/graduateCheckout")
    public void graduateCheckout( HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Help rows come from the graduate check-out service and are passed along with the
        // matching template.
        List<GraduateCheckoutTemplate>helpList=graduateCheckoutService.getExcelImportHelp();
        ExcelExportUtils.exportErrorNew("毕业生退宿导入错误数据",new GraduateCheckoutTemplate(),helpList, request, response);
    }

    /**
     * 导出住宿信息导入错误数据
     */
    @PostMapping("/wxnyStudentBed")
    public void wxnyStudentBed( HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The WXNY bed import sends no help rows, while the WXNY check-out import below fetches
        // them from wxnyStudentBedService.
        ExcelExportUtils.exportErrorNew("住宿信息导入错误数据",new WxnyStudentbedTemplate(),null, request, response);
    }

    /**
     * 导出退宿信息导入错误数据
     */

    @PostMapping("/wxnyStudentBedOut")
    public void wxnyStudentBedOut( HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Plays the same role as helpList in the other handlers; only the variable name differs.
        List<WxnyStudentBedOutTemplate>excelImportHelp=wxnyStudentBedService.getExcelImportHelp();
        ExcelExportUtils.exportErrorNew("退宿信息导入错误数据",new WxnyStudentBedOutTemplate(),excelImportHelp, request, response);
    }



    @PostMapping("/jshyStudentBed")
    public void jshyStudentBed( HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Uses the same title as wxnyStudentBed and likewise passes no help rows; the JSHY
        // template class is what tells the two apart.
        ExcelExportUtils.exportErrorNew("住宿信息导入错误数据",new JshyStudentbedTemplate(),null, request, response);
    }

    @PostMapping("/jshyHolidayStay")
    public void jshyHolidayStay( HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Fetched from the JSHY holiday-stay service so the help rows match
        // JshyHolidayStayTemplate rather than HolidayStayTemplate.
        List<JshyHolidayStayTemplate>helpList = jshyHolidayStayService.getExcelImportHelp();
        ExcelExportUtils.exportErrorNew("假期留宿导入",new JshyHolidayStayTemplate(),helpList, request, response);
    }

    @PostMapping("/graduateBatch")
    public void graduateBatch(HttpServletRequest request,HttpServletResponse response) throws IOException{
        // Passes null for the help rows, so no service is consulted for this import.
        ExcelExportUtils.exportErrorNew("预分名单导入错误数据",new GraduateBatchTemplate(),null, request, response);
    }


    @PostMapping("/deptRes")
    public void deptRes(HttpServletRequest request,HttpServletResponse response) throws IOException{
        // Department resource permission import: template only, with a null help list.
        ExcelExportUtils.exportErrorNew("院系资源权限导入",new DeptResTemplate(),null, request, response);
    }

    @PostMapping("/adjust")
    public void adjust(HttpServletRequest request,HttpServletResponse response) throws IOException{
        // Room adjustment import: no help rows, just the title and template.
        ExcelExportUtils.exportErrorNew("调宿信息导入",new AdjustTemplate(),null, request, response);
    }

    @PostMapping("/civroomresult")
    public void civroomresult(HttpServletRequest request,HttpServletResponse response) throws IOException{
        // Spot-check result import. Its template class comes from a different package than the
        // others, but the call follows the same pattern.
        ExcelExportUtils.exportErrorNew("抽查结果导入",new CivResultExportTemplate(),null, request, response);
    }

    @PostMapping("/studenttag")
    public void studenttag(HttpServletRequest request,HttpServletResponse response) throws IOException{
        // Person tag import, with a null help list.
        ExcelExportUtils.exportErrorNew("人员标签导入",new StuTagTemplate(),null, request, response);
    }

    @PostMapping("/userbuilding")
    public void userbuilding(HttpServletRequest request,HttpServletResponse response) throws IOException{
        // Resource administrator import: the template comes from the daily-management package and
        // no help rows are sent.
        ExcelExportUtils.exportErrorNew("资源管理员信息导入",new UserBuildingTemplate(),null, request, response);
    }

    @PostMapping("/disciplineroomImportTemplate")
    public void disciplineroomImportTemplate(HttpServletRequest request,HttpServletResponse response) throws IOException{
        // The route string equals the method name, so clients must post to exactly
        // /exportError/disciplineroomImportTemplate.
        ExcelExportUtils.exportErrorNew("宿舍违纪管理结果导入",new DisciplineRoomImportTemplate(),null, request, response);
    }

    //region 构造函数
    public ExportExcelErrorController(final IStudentbedCheckoutService studentbedCheckoutService, final IHolidayStayService holidayStayService, final IStudentOutSchoolService studentOutSchoolService, final IGraduateBatchService graduateBatchService, final IStudentbedService studentbedService, final IGraduateCheckoutService graduateCheckoutService, final IInspectionWeekService inspectionWeekService, final IWxnyStudentBedService wxnyStudentBedService, final IJshyHolidayStayService jshyHolidayStayService, final IDeptResService deptResService) {
        // Spring injects all ten services through this sole constructor, and the final fields must
        // be assigned here for the class to compile.
        this.studentbedCheckoutService = studentbedCheckoutService;
        this.holidayStayService = holidayStayService;
        this.studentOutSchoolService = studentOutSchoolService;
        this.graduateBatchService = graduateBatchService;
        this.studentbedService = studentbedService;
        this.graduateCheckoutService = graduateCheckoutService;
        this.inspectionWeekService = inspectionWeekService;
        this.wxnyStudentBedService = wxnyStudentBedService;
        this.jshyHolidayStayService = jshyHolidayStayService;
        this.deptResService = deptResService;
    }
    //endregion
}
