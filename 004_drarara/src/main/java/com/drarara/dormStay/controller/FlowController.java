/*
 * Exposes paired HTTP endpoints under /dormflow for six dormitory approval workflows. Each pair
 * has a POST that binds the whole JSON body to a map of strings and a GET that takes a required
 * applyTableId and returns that application's fields as a string map. Each handler makes one
 * delegating call and returns the service's R as the response body, with no validation or state in
 * between. The flowAdjust, flowCheckOut, flowOutSchool and flowTemporary submissions all go
 * through studentbedService, while their detail lookups use the matching specialised service. The
 * civilized and holiday stay workflows use one service for both calls.
 */
package com.drarara.dormStay.controller;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.service.ICivilizedService;
import com.drarara.dormStay.service.IHolidayStayService;
import com.drarara.dormStay.service.IStudentOutSchoolService;
import com.drarara.dormStay.service.IStudentbedAdjustmentService;
import com.drarara.dormStay.service.IStudentbedCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.service.ITemporarySleepoverService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import lombok.AllArgsConstructor;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 宿管单体流程接口
 */
@RestController
@RequestMapping("/dormflow")
@AllArgsConstructor
@Api(value = "宿管单体流程", tags = "宿管单体流程")

public class FlowController extends BladeController {

    /**
     * 住宿接口
     */
    private IStudentbedService studentbedService;
    /**
     * 调宿service
     */
    private IStudentbedAdjustmentService studentbedAdjustmentService;
    /**
     * 退宿service
     */
    private IStudentbedCheckoutService studentbedCheckoutService;
    /**
     * 校外住宿service
     */
    private IStudentOutSchoolService studentOutSchoolService;
    /**
     * 临时外宿service
     */
    private ITemporarySleepoverService temporarySleepoverService;
    /**
     * 文明宿舍service
     */
    private ICivilizedService civilizedService;
    /**
     * 假期留宿service
     */
    private IHolidayStayService holidayStayService;

    /**
     * 调宿审批流程
     *
     * @param applyMap
     * @return
     */
    @ApiLog(value = "调宿单体流程")
    @PostMapping(value = "/flowAdjust")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "调宿单体流程", notes = "")
    public R flowAdjust(@RequestBody Map<String, String> applyMap) {
        // The whole request body becomes applyMap, so which keys are required is decided entirely
        // by studentbedService.flowAdjust. The R it returns, including any failure it reports, is
        // passed back untouched.
        return studentbedService.flowAdjust(applyMap);
    }


    /**
     * 调宿审批流程详情
     *
     * @param applyTableId 申请单id
     * @return
     */
    @ApiLog(value = "调宿单体流程详情")
    @GetMapping("/flowAdjustDetail")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "调宿单体流程详情", notes = "")
    public R<Map<String, String>> flowAdjustDetail(@RequestParam("applyTableId") Long applyTableId) {
        // applyTableId is a required query parameter. If it is missing or cannot be parsed as a
        // long, Spring rejects the request before this method runs.
        return studentbedAdjustmentService.flowAdjustDetail(applyTableId);
    }

    /**
     * 退宿审批流程
     *
     * @param applyMap
     * @return
     */
    @ApiLog(value = "退宿单体流程")
    @PostMapping(value = "/flowCheckOut")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "退宿单体流程", notes = "")
    public R flowCheckOut(@RequestBody Map<String, String> applyMap) {
        // The checkout submission goes to studentbedService.flowStuCheckOut, not to the checkout
        // service that answers the detail lookup below. A change to this workflow may therefore
        // have to touch both services.
        return studentbedService.flowStuCheckOut(applyMap);
    }


    /**
     * 退宿审批流程详情
     *
     * @param applyTableId 申请单id
     * @return
     */
    @ApiLog(value = "退宿单体流程详情")
    @GetMapping("/flowCheckOutDetail")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "退宿单体流程详情", notes = "")
    public R<Map<String, String>> flowCheckOutDetail(@RequestParam("applyTableId") Long applyTableId) {
        // The typed R<Map<String, String>> is returned as the service built it. The map's keys are
        // whatever studentbedCheckoutService puts in.
        return studentbedCheckoutService.flowCheckOutDetail(applyTableId);
    }

    /**
     * 走读审批流程
     *
     * @param applyMap
     * @return
     */
    @ApiLog(value = "走读单体流程")
    @PostMapping(value = "/flowOutSchool")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "走读单体流程", notes = "")
    public R flowOutSchool(@RequestBody Map<String, String> applyMap) {
        // This follows the same pattern as the other submissions: the body map goes to
        // studentbedService.flowOutSchool, and its raw R comes back.
        return studentbedService.flowOutSchool(applyMap);
    }

    /**
     * 走读审批流程详情
     *
     * @param applyTableId 申请单id
     * @return
     */
    @ApiLog(value = "走读单体流程详情")
    @GetMapping("/flowOutSchoolDetail")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "走读单体流程详情", notes = "")
    public R<Map<String, String>> flowOutSchoolDetail(@RequestParam("applyTableId") Long applyTableId) {
        // The id is looked up in studentOutSchoolService, which is a different service from the
        // one that handled the submission.
        return studentOutSchoolService.flowOutSchoolDetail(applyTableId);
    }

    /**
     * 临时外宿审批流程
     *
     * @param applyMap
     * @return
     */
    @ApiLog(value = "临时外宿单体流程")
    @PostMapping(value = "/flowTemporary")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "临时外宿单体流程", notes = "")
    public R flowTemporary(@RequestBody Map<String, String> applyMap) {
        // The temporary sleepover submission also goes through studentbedService rather than
        // temporarySleepoverService.
        return studentbedService.flowTemporary(applyMap);
    }

    /**
     * 临时外宿流程详情
     *
     * @param applyTableId 申请单id
     * @return
     */
    @ApiLog(value = "临时外宿单体流程详情")
    @GetMapping("/flowTemporaryDetail")
    @ApiOperationSupport(order = 8)
    @ApiOperation(value = "临时外宿单体流程详情", notes = "")
    public R<Map<String, String>> flowTemporaryDetail(@RequestParam("applyTableId") Long applyTableId) {
        // The detail for a temporary sleepover application is read from temporarySleepoverService
        // with the same required id parameter.
        return temporarySleepoverService.flowTemporaryDetail(applyTableId);
    }

    /**
     * 文明宿舍审批流程
     *
     * @param applyMap
     * @return
     */
    @ApiLog(value = "文明宿舍单体流程")
    @PostMapping(value = "/flowCivilized")
    @ApiOperationSupport(order = 9)
    @ApiOperation(value = "文明宿舍单体流程", notes = "")
    public R flowCivilized(@RequestBody Map<String, String> applyMap) {
        // Civilized dorm is one of the two workflows whose submission and detail lookup both go
        // through the same service, here civilizedService.
        return civilizedService.flowCivilized(applyMap);
    }

    /**
     * 文明宿舍审批流程详情
     *
     * @param applyTableId 申请单id
     * @return
     */
    @ApiLog(value = "文明宿舍单体流程详情")
    @GetMapping("/flowCivilizedDetail")
    @ApiOperationSupport(order = 10)
    @ApiOperation(value = "文明宿舍单体流程详情", notes = "")
    public R<Map<String, String>> flowCivilizedDetail(@RequestParam("applyTableId") Long applyTableId) {
        // The result is returned exactly as civilizedService.flowCivilizedDetail built it.
        return civilizedService.flowCivilizedDetail(applyTableId);
    }

    /**
     * 假期留宿审批流程
     *
     * @param applyMap
     * @return
     */
    @ApiLog(value = "假期留宿单体流程")
    @PostMapping(value = "/flowHolidayStay")
    @ApiOperationSupport(order = 11)
    @ApiOperation(value = "假期留宿单体流程", notes = "")
    public R flowHolidayStay(@RequestBody Map<String, String> applyMap) {
        // Holiday stay is the other workflow that keeps both its calls in one service, so its
        // submission does not pass through studentbedService.
        return holidayStayService.flowHolidayStay(applyMap);
    }

    /**
     * 假期留宿审批流程详情
     *
     * @param applyTableId 申请单id
     * @return
     */
    @ApiLog(value = "假期留宿单体流程详情")
    @GetMapping("/flowHolidayStayDetail")
    @ApiOperationSupport(order = 12)
    @ApiOperation(value = "假期留宿单体流程详情", notes = "")
    public R<Map<String, String>> flowHolidayStayDetail(@RequestParam("applyTableId") Long applyTableId) {
        // This detail lookup follows the same contract as the others: a required id in, and the
        // service's string map wrapped in R out.
        return holidayStayService.flowHolidayStayDetail(applyTableId);
    }
}
