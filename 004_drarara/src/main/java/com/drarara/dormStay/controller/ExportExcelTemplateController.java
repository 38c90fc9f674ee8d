/*
 * Serves POST endpoints under /exportTemplate that each write a blank Excel import template, for a
 * user to fill in and upload, back through the servlet response. Each handler is one call to
 * ExcelExportUtils.exportTemplate with a sheet title, a new empty template object that fixes the
 * columns, an optional help list, and the raw request and response. Where a service exists for the
 * sheet, its getExcelImportHelp result is fetched first and passed along; otherwise null is
 * passed. The paths match those of the error-export controller, so each sheet has a blank form
 * here and an error-data form there, built by two different utility methods.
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
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * excel模板导出
 */
@Controller
@RequestMapping("/exportTemplate")
@AllArgsConstructor
@Api(value = "Excel模板接口", tags = "Excel模板接口")
public class ExportExcelTemplateController {

    private static final Logger log = LoggerFactory.getLogger(ExportExcelTemplateController.class);

    private IStudentbedCheckoutService studentbedCheckoutService;

    /**
     * The field name studentbedSservice is used exactly as spelled below. Renaming it changes only
     * the generated constructor's parameter name.
     */
    private IStudentbedService studentbedSservice;

    private IHolidayStayService holidayStayService;

    private final IStudentOutSchoolService studentOutSchoolService;

    private IGraduateBatchService graduateBatchService;


    @ApiLog(value = "住宿信息导入")
    @PostMapping(value = "/studentbed")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "住宿信息导入", notes = "")
    public void studentbed(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Unlike the error export for this sheet, which passes null, the blank template gets its
        // help rows from the student bed service.
        List<StudentbedTemplate> helpList = studentbedSservice.getExcelImportHelp();
        // All output, including the response headers and any IOException, is produced inside
        // exportTemplate. The handler itself returns nothing.
        ExcelExportUtils.exportTemplate("住宿信息导入", new StudentbedTemplate(), helpList, request, response);
    }

    /**
     * 生成模板退宿信息导入表
     *
     * @param request
     * @param response
     * @throws IOException
     */
    @ApiLog(value = "退宿导入")
    @ApiOperationSupport(order = 2)
    @PostMapping(value = "/studentBedCheckOut")
    @ApiOperation(value = "退宿导入", notes = "")
    public void templateStudentBedCheckOut(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The checkout help rows are fetched fresh on every request and passed on unchanged.
        List<StudentBedOutTemplate> helpList = studentbedCheckoutService.getExcelImportHelp();
        ExcelExportUtils.exportTemplate("退宿导入", new StudentBedOutTemplate(), helpList, request, response);
    }


    /**
     * 生成模板假期留宿导入表
     *
     * @param request
     * @param response
     * @throws IOException
     */
    @ApiLog(value = "假期留宿导入")
    @ApiOperationSupport(order = 3)
    @PostMapping(value = "/holidayStay")
    @ApiOperation(value = "假期留宿导入", notes = "")
    public void templateHolidayStay(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The holiday stay help list comes from the same service method that the error export
        // calls, so both templates carry the same help content.
        List<HolidayStayTemplate> helpList = holidayStayService.getExcelImportHelp();
        ExcelExportUtils.exportTemplate("假期留宿导入", new HolidayStayTemplate(), helpList, request, response);
    }

    /**
     * 生成模板校外住宿导入表
     *
     * @param request
     * @param response
     * @throws IOException
     */
    @ApiLog(value = "临时外宿导入")
    @ApiOperationSupport(order = 4)
    @PostMapping(value = "studentOutSchool")
    @ApiOperation(value = "临时校外住宿导入", notes = "")
    public void templateStudentOutSchool(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The sheet title passed here must match the one the error export uses for this sheet, and
        // it does.
        List<StudentOutSchoolTemplate> helpList = studentOutSchoolService.getExcelImportHelp();
        ExcelExportUtils.exportTemplate("临时校外住宿导入", new StudentOutSchoolTemplate(), helpList, request, response);
    }


    @ApiLog(value = "检查结果导入")
    @PostMapping(value = "/inspection")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "卫生检查结果导入", notes = "")
    public void inspection(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // There is no service behind the inspection sheet, so null is passed as the help list.
        ExcelExportUtils.exportTemplate("卫生检查结果导入", new InspectionTemplate(), null, request, response);
    }

    @ApiLog(value = "预分结果导入")
    @PostMapping(value = "/autopresort")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "住宿信息导入", notes = "")
    public void templateAutopresort(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The presort result template is exported without a help list, the same way as its
        // error-export counterpart.
        ExcelExportUtils.exportTemplate("预分结果导入", new AutoPresortImportTemplate(), null, request, response);
    }


    @ApiLog("预分名单导入")
    @PostMapping(value = "/graduateBatch")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "预分名单导入", notes = "")
    public void graduateBatch(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The graduate batch help rows come from the presort module's service, and the sheet title
        // is shared with the error export.
        List<GraduateBatchTemplate> helpList = graduateBatchService.getExcelImportHelp();
        ExcelExportUtils.exportTemplate("预分名单导入", new GraduateBatchTemplate(), helpList, request, response);
    }
}
