/*
 * Exposes three POST endpoints that a workflow system calls with a raw JSON string body: recording
 * a day-student period, applying for a temporary overnight stay away, and moving a student to
 * another bed. Each handler parses the body with fastjson and resolves the student number through
 * the student Feign client. It refuses the request when no student is found or when a duplicate or
 * conflicting record exists, and otherwise builds an entity and hands it to the matching service.
 * The bed move also resolves the auditor, first as a teacher and then as a user, and passes a
 * BladeUser built from that user to the bed service.
 */
package com.drarara.dormStay.api;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.feign.ITeacherClient;
import com.drarara.dormStay.entity.StudentOutSchool;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.entity.TemporarySleepover;
import com.drarara.dormStay.service.IStudentOutSchoolService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.service.ITemporarySleepoverService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;
import org.springblade.system.user.entity.User;
import org.springblade.system.user.feign.IUserClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * All collaborators below are filled through the constructor that Lombok generates from the
 * non-static fields.
 */
@RestController
@RequestMapping("/v1/api/workflow/stay")
@Api(value = "住宿与流程对接接口", tags = "住宿与流程对接Api")
@AllArgsConstructor
public class ApiStuFlowController {

	private static final Logger log = LoggerFactory.getLogger(ApiStuFlowController.class);

	private IStudentOutSchoolService studentOutSchoolService;

	private IStudentClient studentClient;

	private ITemporarySleepoverService temporarySleepoverService;

	private IStudentbedService studentbedService;

	private IUserClient userClient;

	private ITeacherClient teacherClient;

	/**
	* 新增走读生信息
	* @param params
	* @return
	*/
	@ApiLog("新增走读生信息")
	@PostMapping("/stuOut")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "新增走读生信息", notes = "传入studentOutSchool")
	public R stuOut(@RequestBody String params) {
		// Expected keys are xh, start_time, end_time, wszm (an array of objects with a url) and
		// out_school_reason.
		JSONObject json = JSONObject.parseObject(params);
		String account = json.getString("xh");
		// A response whose data is null means the student number is unknown, and the request is
		// refused before anything is written.
		StudentDTO student = studentClient.getStudentByNo(account).getData();
		if (student == null)
			return R.fail("学生库没有该学生！");
		String startTime = json.getString("start_time");
		String endTime = json.getString("end_time");
		StudentOutSchool studentOutSchool = new StudentOutSchool();
		studentOutSchool.setStudentId(student.getId());
		// The duplicate check receives the time strings exactly as sent, so either one may be null
		// or empty at this point.
		int resCnt = studentOutSchoolService.checkOutSchoolByStudentId(student.getId(), startTime, endTime);
		if (resCnt > 0) return R.fail("该学生已经是走读生了，请勿重复添加");
		// Both times are optional here: a missing value leaves the field unset. The temporary-stay
		// handler refuses the request instead.
		if (StrUtil.isNotEmpty(startTime)) {
			Date date1 = DateUtil.parse(startTime);
			studentOutSchool.setStartTime(DateUtil.toLocalDateTime(date1));
		}
		if (StrUtil.isNotEmpty(endTime)) {
			Date date2 = DateUtil.parse(endTime);
			studentOutSchool.setEndTime(DateUtil.toLocalDateTime(date2));
		}
		// The urls are joined with a leading comma that substring(1) then removes; for example
		// [{"url":"a"},{"url":"b"}] gives ",a,b" and then "a,b". An empty array leaves the string
		// empty, so no attachment is set.
		JSONArray attachString = json.getJSONArray("wszm");
		if (attachString != null && !"".equals(attachString)) {
			String attachment = "";
			for (int i = 0; i < attachString.size(); i++) {
				attachment = attachment.concat(",").concat(attachString.getJSONObject(i).getString("url"));
			}
			if (StrUtil.isNotBlank(attachment))
				studentOutSchool.setOutSchoolAttachment(attachment.substring(1));
		}
		studentOutSchool.setOutSchoolReason(json.getString("out_school_reason"));
		// R.status turns the boolean from save into a success or failure response.
		return R.status(studentOutSchoolService.save(studentOutSchool));
	}

	/**
	* 临时外宿申请
	* @param params
	* @return
	*/
	@ApiLog
	@PostMapping("/temporarySleepoverApply")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "临时外宿申请", notes = "传入TemporarySleepover")
	public R temporarySleepoverApply(@RequestBody String params) {
		JSONObject json = JSONObject.parseObject(params);
		String account = json.getString("student_no");
		StudentDTO student = studentClient.getStudentByNo(account).getData();
		// An id of -1 is treated the same as a missing student.
		if (student == null || student.getId() == -1L)
			return R.fail("学生库没有该学生！");
		TemporarySleepover temporarySleepover = new TemporarySleepover();
		temporarySleepover.setStudentId(student.getId());
		String startTime = json.getString("start_time");
		String endTime = json.getString("end_time");

		// Both times are required and are checked before the overlap query, so that query always
		// receives non-empty strings.
		if (StrUtil.isNotEmpty(startTime)) {
			Date date1 = DateUtil.parse(startTime);
			temporarySleepover.setStartTime(DateUtil.toLocalDateTime(date1));
		} else {
			return R.fail("临时外宿开始时间为空");
		}
		if (StrUtil.isNotEmpty(endTime)) {
			Date date2 = DateUtil.parse(endTime);
			temporarySleepover.setEndTime(DateUtil.toLocalDateTime(date2));
		} else {
			return R.fail("临时外宿结束时间为空");
		}
		// A count above zero means an existing stay-out record for this student overlaps the
		// requested period.
		int count = temporarySleepoverService.checkSleepoverRecordByStudentId(student.getId(), startTime, endTime);
		if (count > 0) return R.fail("该学生在当前申请时间段内已存在外宿，请勿重复添加");
		temporarySleepover.setSchoolYear(json.getString("school_year"));
		temporarySleepover.setSchoolTerm(json.getString("school_term"));
		temporarySleepover.setEmergencyContact(json.getString("emergency_contact"));
		temporarySleepover.setEmergencyPhone(json.getString("emergency_phone"));
		temporarySleepover.setApplyReason(json.getString("apply_reason"));

		// The urls are joined the same way as in stuOut, here from the attachment key.
		JSONArray attachString = json.getJSONArray("attachment");
		if (attachString != null && !"".equals(attachString)) {
			String attachment = "";
			for (int i = 0; i < attachString.size(); i++) {
				attachment = attachment.concat(",").concat(attachString.getJSONObject(i).getString("url"));
			}
			if (StrUtil.isNotBlank(attachment))
				temporarySleepover.setAttachment(attachment.substring(1));
		}
		return R.status(temporarySleepoverService.save(temporarySleepover));
	}

	/**
	* 调宿申请
	* @param params
	* @return
	*/
	@ApiLog
	@PostMapping("/adjustAudit")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "调宿申请", notes = "")
	public R adjustAudit(@RequestBody String params) {
		JSONObject json = JSONObject.parseObject(params);
		String account = json.getString("student_no");
		StudentDTO student = studentClient.getStudentByNo(account).getData();
		if (student == null || student.getId() == -1L)
			return R.fail("学生库没有该学生！");
		// Finds the bed row currently held by the student, which is the row the move starts from.
		Studentbed bed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery()
				.eq(Studentbed::getStudentId, student.getId())
		);
		if (bed == null || bed.getId() == -1L) {
			return R.fail("该学生未入住！");
		}
		// new_bed is the id of the target bed; any existing row that references it counts as
		// occupied.
		Long newBedId = json.getLong("new_bed");
		Studentbed sb = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery()
				.eq(Studentbed::getBedId, newBedId)
		);
		if (sb != null && sb.getId() != -1L) {
			return R.fail("该床位已被占用！");
		}
		String userId = json.getString("audit_user_id");

		// audit_user_id is looked up as a teacher number, and the teacher's id is then used to
		// fetch the platform user.
		Teacher teacher = teacherClient.getTeacherByNo(userId).getData();
		if (teacher == null) {
			return R.fail("未获取到审核人用户信息");
		}
		R<User> userR = userClient.userInfoById(teacher.getId());
		BladeUser bladeUser = new BladeUser();
		// The lookup counts only with code 200 and a non-null user whose id is not -1. The user's
		// id, department and role become the operator identity that adjust receives.
		if (userR.getCode() == 200 && userR.getData() != null && userR.getData().getId() != -1L) {
			User user = userR.getData();
			bladeUser.setUserId(user.getId());
			bladeUser.setDeptId(user.getDeptId());
			bladeUser.setRoleId(user.getRoleId());
		} else {
			return R.fail("未获取到审核人用户信息");
		}
		// Passes the current bed row id, the student id and the target bed id, and returns the
		// service's response unchanged.
		return studentbedService.adjust(bed.getId(), bed.getStudentId(), newBedId, bladeUser);
	}

}
