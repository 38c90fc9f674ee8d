/*
 * Serves POST endpoints under /exportError, each of which writes an error-data version of an Excel
 * import template back through the servlet response. Every handler is one call to
 * ExcelExportUtils.exportErrorNew with four inputs: a sheet title, a new empty template object
 * that selects the column layout, a help list, and the raw request and response. Handlers backed
 * by a service first fetch the help list from it, and the rest pass null. The controller keeps no
 * per-request state and shares only the injected services.
 */
package com.drarara.dormStay.controller;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.dormDaily.excel.template.InspectionTemplate;
import com.drarara.dormPresort.excel.template.AutoPresortImportTemplate;
import com.drarara.dormPresort.excel.template.GraduateBatchTemplate;
import com.drarara.dormPresort.service.IGraduateBatchService;
import com.drarara.dormStay.excel.template.HolidayStayTemplate;
import com.drarara.dormStay.excel.template.StudentBedOutTemplate;
import com.drarara.dormStay.excel.template.StudentOutSchoolTemplate;
import com.drarara.dormStay.excel.template.StudentbedTemplate;
import com.drarara.dormStay.service.IHolidayStayService;
import com.drarara.dormStay.service.IStudentOutSchoolService;
import com.drarara.dormStay.service.IStudentbedCheckoutService;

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
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * excel导出异常数据模板
 */
@Controller
@RequestMapping("/exportError")
@AllArgsConstructor
public class ExportExcelErrorController {

    private static final Logger log = LoggerFactory.getLogger(ExportExcelErrorController.class);

    private IStudentbedCheckoutService studentbedCheckoutService;

    private IHolidayStayService holidayStayService;

    private final IStudentOutSchoolService studentOutSchoolService;

    private IGraduateBatchService graduateBatchService;



    /**
     * This handler, inspection and errorStudent pass null as the help list. The /exportTemplate
     * endpoint for the same sheet does fetch a help list from a service.
     */
    @PostMapping(value = "/studentbed")
    public void studentbed(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Nothing is written to the response directly here. The file content, headers and any
        // IOException all come from exportErrorNew.
        ExcelExportUtils.exportErrorNew("住宿信息导入", new StudentbedTemplate(), null, request, response);
    }


    /**
     * 生成错误模板退宿信息导入表
     *
     * @param request
     * @param response
     * @throws IOException
     */
    @PostMapping(value = "/studentBedCheckOut")
    public void templateStudentBedCheckOut(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The help rows are fetched on every request and handed to the export utility as returned,
        // with no filtering or copying in this method.
        List<StudentBedOutTemplate> helpList = studentbedCheckoutService.getExcelImportHelp();
        ExcelExportUtils.exportErrorNew("退宿信息导入", new StudentBedOutTemplate(), helpList, request, response);
    }


    /**
     * 生成错误模板假期留宿导入表
     *
     * @param request
     * @param response
     * @throws IOException
     */
    @PostMapping(value = "/holidayStay")
    public void templateHolidayStay(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Same two-step pattern: fetch the holiday stay help rows from its service, then export
        // them with a fresh HolidayStayTemplate.
        List<HolidayStayTemplate> helpList = holidayStayService.getExcelImportHelp();
        ExcelExportUtils.exportErrorNew("假期留宿导入", new HolidayStayTemplate(), helpList, request, response);
    }

    /**
     * 生成错误模板校外住宿导入表
     *
     * @param request
     * @param response
     * @throws IOException
     */
    @PostMapping("/studentOutSchool")
    public void errorStudentOutSchoolService(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // This field is declared final, but it is injected through the same Lombok constructor as
        // the non-final ones, so it behaves no differently.
        List<StudentOutSchoolTemplate> helpList = studentOutSchoolService.getExcelImportHelp();
        ExcelExportUtils.exportErrorNew("临时校外住宿导入", new StudentOutSchoolTemplate(), helpList, request, response);
    }

    /**
     * 生成错误模板检查结果导入表
     *
     * @param request
     * @param response
     * @throws IOException
     */
    @PostMapping(value = "/inspection")
    public void inspection(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The inspection template comes from the dormDaily module, yet it goes through the same
        // export utility with no help list.
        ExcelExportUtils.exportErrorNew("卫生检查结果导入", new InspectionTemplate(), null, request, response);
    }


    @PostMapping(value = "/autopresort")
    public void errorStudent(HttpServletRequest request, HttpServletResponse response) throws IOException {
        ExcelExportUtils.exportErrorNew("预分结果导入", new AutoPresortImportTemplate(), null, request, response);
    }

    /**
     * These annotations add call logging and API documentation metadata. They do not change what
     * the handler writes.
     */
    @ApiLog("预分名单错误数据导出")
    @PostMapping(value = "/graduateBatch")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "预分名单错误数据导出", notes = "")
    public void graduateBatch(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The graduate batch help rows come from the presort module's service and are exported
        // with the matching GraduateBatchTemplate.
        List<GraduateBatchTemplate> helpList = graduateBatchService.getExcelImportHelp();
        ExcelExportUtils.exportErrorNew("预分名单导入", new GraduateBatchTemplate(), helpList, request, response);
    }
}
