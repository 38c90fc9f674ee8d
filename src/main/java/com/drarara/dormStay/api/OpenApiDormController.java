/*
 * Handles check-in, bed adjustment and check-out under /v1/openApi/dorm. Each handler reads the
 * system parameter TEACHER_CHANGE_STUBED_OPEN from SysCache. When the value is exactly "1", the
 * request goes to ITeaChangeStubedService with only the student and bed ids, or the id list.
 * Otherwise it goes to IStudentbedService together with the current user from SecureUtil, a real
 * time and reason fields. Check-in alone first refuses a student who already has a bed record.
 */
package com.drarara.dormStay.api;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.service.ITeaChangeStubedService;
import com.drarara.dormStay.vo.StudentbedVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@Api(tags = "宿管开放接口")
@RequestMapping("/v1/openApi/dorm")
@AllArgsConstructor
public class OpenApiDormController {

	private IStudentbedService studentbedService;
	private ITeaChangeStubedService teaChangeStubedService;

	@ApiLog(value = "学生入住")
	@PostMapping(value = "/checkIn")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "学生入住", notes = "")
	public R checkIn(@Valid @RequestBody StudentbedVO studentbed) {
		// Counts Studentbed rows for this student, and any count above zero rejects the check-in;
		// it runs before the switch, so both paths keep this rule.
		if(studentbedService.count(Wrappers.<Studentbed>lambdaQuery()
			.eq(Studentbed::getStudentId,studentbed.getStudentId())) > 0){
			return R.fail("您所指定的学生已有住宿信息，请确认！");
		}

		//是否启用辅导员选择宿管调床功能
		String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
		// isNotBlank guards against a missing parameter, and equals("1") means only the exact text
		// "1" enables the alternative path; values such as " 1" or "true" fall through.
		if(StrUtil.isNotBlank(isOpen)&&isOpen.equals("1")){
			return teaChangeStubedService.saveCheckIn(studentbed.getStudentId(), studentbed.getBedId());
		}

		// When no real time is supplied the service receives an empty string; otherwise the date
		// is formatted with the pattern yyyy-MM-dd, which drops any time of day.
		String realTime = "";
		if(studentbed.getRealTime()!=null){
			realTime = DateUtil.format(studentbed.getRealTime(), "yyyy-MM-dd");
		}

		// The current user from SecureUtil is passed as the acting user, along with the check-in
		// type and the check-in reason.
		R r = studentbedService.checkIn(studentbed.getStudentId(), studentbed.getBedId(), "0", SecureUtil.getUser(), null,
				realTime, studentbed.getCheckinType(), studentbed.getCheckInReason());

		return r;
	}

	@ApiLog(value = "学生调宿")
	@PostMapping(value = "/adjust")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "学生调宿", notes = "")
	public R adjust(@Valid @RequestBody StudentbedVO studentbed) {
		// Adjust has no existing-record check; only the switch decides which service handles it.
		String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
		if(StrUtil.isNotBlank(isOpen)&&isOpen.equals("1")){
			return teaChangeStubedService.saveAdjust(studentbed.getStudentId(), studentbed.getBedId());
		}

		String realTime = "";
		if(studentbed.getRealTime()!=null){
			realTime = DateUtil.format(studentbed.getRealTime(), "yyyy-MM-dd");
		}
		// Unlike checkIn, this passes the record's own id and the adjust reason.
		R r = studentbedService.adjust(studentbed.getId(), studentbed.getStudentId(), studentbed.getBedId(), SecureUtil.getUser(),
				realTime, studentbed.getCheckinType(), studentbed.getAdjustReason());

		return r;
	}

	@ApiLog(value = "学生退宿")
	@PostMapping(value = "/checkOut")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "学生退宿", notes = "")
	public R checkOut(@ApiParam(value = "学生id集合", required = true) @RequestParam String studentIds,
					  @ApiParam(value = "退宿原因", required = true) @RequestParam String reason,
					  @ApiParam(value = "退宿真实时间", required = true) @RequestParam String realTime,
					  @ApiParam(value = "退宿备注", required = true) @RequestParam String checkOutReason) {

		//是否启用辅导员选择宿管调床功能
		String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
		// On the switch path only studentIds is forwarded; reason, realTime and checkOutReason are
		// not used.
		if(StrUtil.isNotBlank(isOpen)&&isOpen.equals("1")){
			return teaChangeStubedService.saveCheckOuts(studentIds);
		}
		// realTime goes to the service as the raw request string, with no date formatting as in
		// the other two handlers.
		R r = studentbedService.checkOut(studentIds, reason, checkOutReason, SecureUtil.getUser(), realTime);
		return r;
	}

}
