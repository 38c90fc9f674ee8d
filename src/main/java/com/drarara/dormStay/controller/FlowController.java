/*
 * Exposes HTTP endpoints under /dormflow for dormitory application flows, each a one-line
 * pass-through to an injected service whose R result is returned unchanged. Submissions arrive as
 * POST requests whose JSON body is bound to a string-to-string map, and detail lookups arrive as
 * GET requests with a required numeric applyTableId query parameter. For the adjustment,
 * check-out, off-campus, temporary sleepover and check-in flows, submission goes through the bed
 * service while the detail comes from a flow-specific service, so the two halves of one flow can
 * live in different services. The controller keeps no state beyond its service references, and no
 * endpoint needs another to be called first.
 */
package com.drarara.dormStay.controller;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormInOut.service.IInoutVisitorService;
import com.drarara.dormPresort.service.IStudentbedChooseService;
import com.drarara.dormStay.service.ICivilizedService;
import com.drarara.dormStay.service.IDelayStayService;
import com.drarara.dormStay.service.IHolidayStayService;
import com.drarara.dormStay.service.IRegisterInfoService;
import com.drarara.dormStay.service.IStudentOutSchoolService;
import com.drarara.dormStay.service.IStudentTagService;
import com.drarara.dormStay.service.IStudentbedAdjustmentService;
import com.drarara.dormStay.service.IStudentbedCheckinService;
import com.drarara.dormStay.service.IStudentbedCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.service.ITemporarySleepoverService;
import com.drarara.dormStay.vo.StudentOutSchoolVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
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
 * @Description 宿管单体流程
 */
@RestController
@AllArgsConstructor
@RequestMapping("/dormflow")
@Api(value = "宿管单体流程", tags = "宿管单体流程")
public class FlowController extends BladeController {

	/**
	 * Lombok's AllArgsConstructor builds one constructor over every field, final or not, and
	 * Spring injects all these services through it, so any added field becomes a constructor
	 * argument that must resolve to a bean.
	 */
	private IStudentbedService studentbedService;

	/**
	 * Serves only the adjustment detail; adjustment submissions go through studentbedService
	 * instead.
	 */
	private IStudentbedAdjustmentService studentbedAdjustmentService;

	/**
	 * Serves only the check-out detail; check-out submission is handled by
	 * studentbedService.flowStuCheckOut.
	 */
	private IStudentbedCheckoutService studentbedCheckoutService;

	/**
	 * Used by two endpoints: the off-campus flow detail and the lookup of a student's off-campus
	 * applications that are under review or rejected.
	 */
	private IStudentOutSchoolService studentOutSchoolService;
	private ITemporarySleepoverService temporarySleepoverService;
	private ICivilizedService civilizedService;
	private IHolidayStayService holidayStayService;
	/**
	 * Final unlike its neighbours, but the generated constructor sets every field either way, so
	 * the modifier does not change how it is injected.
	 */
	private final IDelayStayService delayStayService;
	private final IStudentbedCheckinService studentbedCheckinService;
	private IStudentTagService studentTagService;
	private IRegisterInfoService registerInfoService;
	/**
	 * Taken from the dormPresort package rather than dormStay, and backs both halves of the
	 * self-selected dorm flow.
	 */
	private IStudentbedChooseService studentbedChooseService;
	/**
	 * Taken from the dormInOut package, and backs both halves of the visitor pass-invitation flow.
	 */
	private IInoutVisitorService inoutVisitorService;

	/**
	 * The map is passed through untouched, so studentbedService.flowAdjust alone decides which
	 * keys are required; /adjustSXSF further down calls the same method.
	 */
	@ApiLog("调宿单体流程")
	@PostMapping("/flowAdjust")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "调宿单体流程", notes = "")
	public R flowAdjust(@RequestBody Map<String, String> applyMap) {
		return studentbedService.flowAdjust(applyMap);
	}

	/**
	 * applyTableId is required, so a request that omits it, or sends a value that does not parse
	 * as a Long, is rejected by Spring before this method runs.
	 */
	@ApiLog("调宿单体流程详情")
	@GetMapping("/flowAdjustDetail")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "调宿单体流程详情", notes = "")
	public R<Map<String, String>> flowAdjustDetail(@RequestParam("applyTableId") Long applyTableId) {
		return studentbedAdjustmentService.flowAdjustDetail(applyTableId);
	}

	/**
	 * Submission goes to flowStuCheckOut, whose name differs from this endpoint's, while the
	 * matching detail reads from the check-out service.
	 */
	@ApiLog("退宿单体流程")
	@PostMapping("/flowCheckOut")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "退宿单体流程", notes = "")
	public R flowCheckOut(@RequestBody Map<String, String> applyMap) {
		return studentbedService.flowStuCheckOut(applyMap);
	}

	@ApiLog("退宿单体流程详情")
	@GetMapping("/flowCheckOutDetail")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "退宿单体流程详情", notes = "")
	public R<Map<String, String>> flowCheckOutDetail(@RequestParam("applyTableId") Long applyTableId) {
		return studentbedCheckoutService.flowCheckOutDetail(applyTableId);
	}

	@ApiLog("走读单体流程")
	@PostMapping("/flowOutSchool")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "走读单体流程", notes = "")
	public R flowOutSchool(@RequestBody Map<String, String> applyMap) {
		return studentbedService.flowOutSchool(applyMap);
	}

	@ApiLog("走读单体流程详情")
	@GetMapping("/flowOutSchoolDetail")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "走读单体流程详情", notes = "")
	public R<Map<String, String>> flowOutSchoolDetail(@RequestParam("applyTableId") Long applyTableId) {
		return studentOutSchoolService.flowOutSchoolDetail(applyTableId);
	}

	/**
	 * Temporary sleepover submission runs through the bed service, while its detail is answered by
	 * temporarySleepoverService.
	 */
	@ApiLog("临时外宿单体流程")
	@PostMapping("/flowTemporary")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "临时外宿单体流程", notes = "")
	public R flowTemporary(@RequestBody Map<String, String> applyMap) {
		return studentbedService.flowTemporary(applyMap);
	}

	@ApiLog("临时外宿单体流程详情")
	@GetMapping("/flowTemporaryDetail")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "临时外宿单体流程详情", notes = "")
	public R<Map<String, String>> flowTemporaryDetail(@RequestParam("applyTableId") Long applyTableId) {
		return temporarySleepoverService.flowTemporaryDetail(applyTableId);
	}

	/**
	 * Unlike the bed-related flows, submission and detail here share one service,
	 * civilizedService.
	 */
	@ApiLog("文明宿舍单体流程")
	@PostMapping("/flowCivilized")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "文明宿舍单体流程", notes = "")
	public R flowCivilized(@RequestBody Map<String, String> applyMap) {
		return civilizedService.flowCivilized(applyMap);
	}

	@ApiLog("文明宿舍单体流程详情")
	@GetMapping("/flowCivilizedDetail")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "文明宿舍单体流程详情", notes = "")
	public R<Map<String, String>> flowCivilizedDetail(@RequestParam("applyTableId") Long applyTableId) {
		return civilizedService.flowCivilizedDetail(applyTableId);
	}

	@ApiLog("假期留宿单体流程")
	@PostMapping("/flowHolidayStay")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "假期留宿单体流程", notes = "")
	public R flowHolidayStay(@RequestBody Map<String, String> applyMap) {
		return holidayStayService.flowHolidayStay(applyMap);
	}

	@ApiLog("假期留宿单体流程详情")
	@GetMapping("/flowHolidayStayDetail")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "假期留宿单体流程详情", notes = "")
	public R<Map<String, String>> flowHolidayStayDetail(@RequestParam("applyTableId") Long applyTableId) {
		return holidayStayService.flowHolidayStayDetail(applyTableId);
	}

	/**
	 * Takes a studentId rather than an applyTableId and returns the list the service builds, so
	 * one student can have several matching applications.
	 */
	@ApiLog("获取当前正在审核中的或者驳回的走读申请")
	@GetMapping("/judgeApplyOrReject")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "假期留宿单体流程详情", notes = "")
	public R<List<StudentOutSchoolVO>> judgeApplyOrReject(@RequestParam("studentId") Long studentId) {
		return studentOutSchoolService.judgeApplyOrReject(studentId);
	}

	/**
	 * Both submission and detail of the graduate delayed check-out use delayStayService.
	 */
	@ApiLog("毕业生延期退宿单体流程")
	@PostMapping("/flowDelayStay")
	@ApiOperationSupport(order = 14)
	@ApiOperation(value = "毕业生延期退宿单体流程", notes = "")
	public R flowDelayStay(@RequestBody Map<String, String> applyMap) {
		return delayStayService.flowDelayStay(applyMap);
	}

	@ApiLog("毕业生延期退宿单体流程详情")
	@GetMapping("/flowDelayStayDetail")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "毕业生延期退宿单体流程详情", notes = "")
	public R<Map<String, String>> flowDelayStayDetail(@RequestParam("applyTableId") Long applyTableId) {
		return delayStayService.flowDelayStayDetail(applyTableId);
	}

	/**
	 * Check-in submission maps to the bed service's flowCheck, while /flowCheckInDetail reads from
	 * studentbedCheckinService.
	 */
	@ApiLog("入住单体流程")
	@PostMapping("/flowCheckIn")
	@ApiOperationSupport(order = 16)
	@ApiOperation(value = "入住单体流程", notes = "")
	public R flowCheckIn(@RequestBody Map<String, String> applyMap) {
		return studentbedService.flowCheck(applyMap);
	}

	@ApiLog("入住单体流程详情")
	@GetMapping("/flowCheckInDetail")
	@ApiOperationSupport(order = 17)
	@ApiOperation(value = "入住单体流程详情", notes = "")
	public R<Map<String, String>> flowCheckInDetail(@RequestParam("applyTableId") Long applyTableId) {
		return studentbedCheckinService.flowCheckInDetail(applyTableId);
	}

	/**
	 * 免考勤申请
	 */
	@ApiLog("免考勤申请流程-提交")
	@PostMapping("/flowExemptInout")
	@ApiOperationSupport(order = 18)
	@ApiOperation(value = "免考勤申请流程-提交", notes = "")
	public R flowExemptInout(@RequestBody Map<String, String> applyMap) {
		// Submission and detail of the attendance-exemption flow both go to studentTagService, and
		// its R comes back without any wrapping here.
		return studentTagService.flowExemptInout(applyMap);
	}

	@ApiLog("免考勤申请流程-详情")
	@GetMapping("/flowExemptInoutDetail")
	@ApiOperationSupport(order = 19)
	@ApiOperation(value = "免考勤申请流程-详情", notes = "")
	public R<Map<String, String>> flowExemptInoutDetail(@RequestParam("applyTableId") Long applyTableId) {
		return studentTagService.flowExemptInoutDetail(applyTableId);
	}

	/**
	 * 人员出入登记申请
	 */
	@ApiLog("人员出入登记申请流程-提交")
	@PostMapping("/flowRegister")
	@ApiOperationSupport(order = 20)
	@ApiOperation(value = "人员出入登记申请流程-提交", notes = "")
	public R flowRegister(@RequestBody Map<String, String> applyMap) {
		// Registration submission and its detail share registerInfoService.
		return registerInfoService.flowRegister(applyMap);
	}

	@ApiLog("人员出入登记申请流程-详情")
	@GetMapping("/flowRegisterDetail")
	@ApiOperationSupport(order = 21)
	@ApiOperation(value = "人员出入登记申请流程-详情", notes = "")
	public R<Map<String, String>> flowRegisterDetail(@RequestParam("applyTableId") Long applyTableId) {
		return registerInfoService.flowRegisterDetail(applyTableId);
	}

	/**
	 * 自选宿舍申请
	 */
	@ApiLog("自选宿舍申请流程-提交")
	@PostMapping("/flowChoose")
	@ApiOperationSupport(order = 22)
	@ApiOperation(value = "自选宿舍申请流程-提交", notes = "")
	public R flowChoose(@RequestBody Map<String, String> applyMap) {
		return studentbedChooseService.flowChoose(applyMap);
	}

	@ApiLog("自选宿舍申请流程-详情")
	@GetMapping("/flowChooseDetail")
	@ApiOperationSupport(order = 23)
	@ApiOperation(value = "自选宿舍申请流程-详情", notes = "")
	public R<Map<String, String>> flowChooseDetail(@RequestParam("applyTableId") Long applyTableId) {
		return studentbedChooseService.flowChooseDetail(applyTableId);
	}

	@ApiLog("通行邀约申请流程-提交")
	@PostMapping("/flowInoutVisitor")
	@ApiOperationSupport(order = 24)
	@ApiOperation(value = "通行邀约申请流程-提交", notes = "")
	public R flowInoutVisitor(@RequestBody Map<String, String> applyMap) {
		return inoutVisitorService.flowInoutVisitor(applyMap);
	}

	@ApiLog("通行邀约申请流程-详情")
	@GetMapping("/flowInoutVisitorDetail")
	@ApiOperationSupport(order = 25)
	@ApiOperation(value = "通行邀约申请流程-详情", notes = "")
	public R<Map<String, String>> flowInoutVisitorDetail(@RequestParam("applyTableId") Long applyTableId) {
		return inoutVisitorService.flowInoutVisitorDetail(applyTableId);
	}

	/**
	 * Takes the same body shape as /flowCheckIn but calls a separate bed-service method,
	 * flowCheckSXSF, so changes to the regular check-in do not carry over to this route.
	 */
	@ApiLog("入住单体流程-示例学院")
	@PostMapping("/flowCheckInSXSF")
	@ApiOperationSupport(order = 16)
	@ApiOperation(value = "入住单体流程-示例学院", notes = "")
	public R flowCheckInSXSF(@RequestBody Map<String, String> applyMap) {
		return studentbedService.flowCheckSXSF(applyMap);
	}

	/**
	 * Intention-based check-in variant, also on the bed service; no detail endpoint of its own is
	 * declared here.
	 */
	@ApiLog("入住单体流程-意向房源-示例学院")
	@PostMapping("/flowIntentionCheckInSXSF")
	@ApiOperationSupport(order = 16)
	@ApiOperation(value = "入住单体流程-示例学院", notes = "")
	public R flowIntentionCheckInSXSF(@RequestBody Map<String, String> applyMap) {
		return studentbedService.flowIntentionCheckInSXSF(applyMap);
	}

	/**
	 * Behaves exactly like /flowAdjust, since both pass the raw map to
	 * studentbedService.flowAdjust; only the route and its API labels differ.
	 */
	@ApiLog("调宿单体流程-示例学院")
	@PostMapping("/adjustSXSF")
	@ApiOperationSupport(order = 22)
	@ApiOperation(value = "点击-调宿申请图标", notes = "")
	public R adjustSXSF(@RequestBody Map<String, String> applyMap) {
		return studentbedService.flowAdjust(applyMap);
	}

	/**
	 * Adjustment by intended room is delegated to its own bed-service method,
	 * flowAdjustIntentionCheckInSXSF, not to flowAdjust.
	 */
	@ApiLog("调宿单体流程-意向房源-示例学院")
	@PostMapping("/flowAdjustIntentionCheckInSXSF")
	@ApiOperationSupport(order = 16)
	@ApiOperation(value = "调宿单体流程-示例学院", notes = "")
	public R flowAdjustIntentionCheckInSXSF(@RequestBody Map<String, String> applyMap) {
		return studentbedService.flowAdjustIntentionCheckInSXSF(applyMap);
	}
}
