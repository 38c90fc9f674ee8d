/*
 * Serves the signed-in student's attendance-exception views and attendance rule under
 * /v1/api/dorm/itory/student. Every endpoint reads the caller's user id from
 * SecureUtil.getUserId() instead of taking it from the request, so results are tied to the current
 * user. The term, exception type and day sent by the client are passed on as raw strings. One
 * endpoint returns counts, one the dates behind an exception type and one a single day's records;
 * the rule comes from IItoryConfigService.
 */
package com.drarara.dormItory.student.api;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormItory.baseInOut.service.IItoryConfigService;
import com.drarara.dormItory.baseInOut.vo.ItoryConfigVO;
import com.drarara.dormItory.student.service.IItoryUnusualRecordService;
import com.drarara.dormItory.student.vo.StudentUnusualRecordVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 考勤记录
 */
@RestController
@AllArgsConstructor
@RequestMapping("/v1/api/dorm/itory/student")
@Api(value = "学生进出异常统计", tags = "学生进出异常统计接口")
public class ApiStudentUnusualRecordController extends BladeController {

	private static final Logger log = LoggerFactory.getLogger(ApiStudentUnusualRecordController.class);
	/**
	 * Both services are set through the Lombok-generated constructor.
	 */
	private IItoryUnusualRecordService studentUnusualRecordService;
	private IItoryConfigService itoryConfigService;

	@ApiLog("异常考勤次数统计")
	@GetMapping("/select")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "查询", notes = "")
	public R<List<StudentUnusualRecordVO>> selectMyUnusualRecord(String schoolYearTerm) {
		Long userId = SecureUtil.getUserId();
		// schoolYearTerm is not checked here; if the parameter is missing it reaches the service
		// as null.
		List<StudentUnusualRecordVO> recordVos = studentUnusualRecordService.selectMyUnusualRecordById(userId, schoolYearTerm);
		return R.data(recordVos);
	}

	@ApiLog("异常考勤次数统计,根据异常类型查看异常时间")
	@GetMapping("/detaildate")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "查询", notes = "")
	public R<List<StudentUnusualRecordVO>> selectMyUnusualRecordDetail(String unusualType, String schoolYearTerm) {
		Long userId = SecureUtil.getUserId();
		// unusualType and schoolYearTerm are forwarded exactly as received, so this endpoint does
		// no filtering or validation of its own.
		List<StudentUnusualRecordVO> recordVos = studentUnusualRecordService.selectMyUnusualRecordDetailDate(userId, unusualType, schoolYearTerm);
		return R.data(recordVos);
	}

	@ApiLog("某日考勤记录")
	@GetMapping("/detailday")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "查询", notes = "")
	public R<List<StudentUnusualRecordVO>> selectMyRecordDayByDay(String time) {
		Long userId = SecureUtil.getUserId();
		// time is passed unparsed, so the service alone decides what format counts as a day.
		List<StudentUnusualRecordVO> recordVos = studentUnusualRecordService.selectMyRecordDetailDay(userId, time);
		return R.data(recordVos);
	}

	@ApiLog("学生考勤规则")
	@GetMapping("/queryStudentRule")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "查询", notes = "")
	public R<ItoryConfigVO> queryStudentRule() {
		Long userId = SecureUtil.getUserId();
		// The rule is looked up by the caller's user id, not by any building or config id the
		// client could send.
		return R.data(itoryConfigService.queryStudentRule(userId));
	}

}
