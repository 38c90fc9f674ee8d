/*
 * Receives callbacks from the workflow system and turns them into dormitory records: day-student
 * registrations, temporary overnight-absence applications and bed transfers. Each endpoint parses
 * the raw JSON body itself with fastjson, not by binding to an entity. It resolves the student or
 * approver through the basedata and user Feign clients, rejects conflicting or duplicate requests,
 * then hands persistence to the dorm-stay services. The six collaborators are injected once
 * through the constructor and shared read-only by all endpoints.
 */
package com.drarara.dormStay.api;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.entity.SchoolCalendar;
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

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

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
 * 住宿与流程对接接口
 **/
@RestController
@RequestMapping("/v1/api/workflow/stay")
@Api(value = "住宿与流程对接接口",tags = "住宿与流程对接Api")
public class ApiStuFlowController {
	private static final Logger log = LoggerFactory.getLogger(ApiStuFlowController.class);

	private IStudentOutSchoolService studentOutSchoolService;

	private IStudentClient studentClient;

	private ITemporarySleepoverService temporarySleepoverService;

	private IStudentbedService studentbedService;

	private IUserClient userClient;

	private ITeacherClient teacherClient;

	@ApiLog("新增走读生信息")
	@PostMapping("/stuOut")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "新增走读生信息", notes = "传入studentOutSchool")
	public R stuOut(@RequestBody String params){
		JSONObject json = JSONObject.parseObject(params);
		// 根据学号查询学生信息
		String account = json.getString("xh");
		// A null DTO from the client is the only "student not found" signal checked here. If the
		// Feign response itself is null, getData() will throw.
		StudentDTO student = studentClient.getStudentByNo(account).getData();
		if(student == null){
			return R.fail("学生库没有该学生！");
		}
		String startTime = json.getString("start_time");
		String endTime = json.getString("end_time");
		//生成走读生信息
		StudentOutSchool studentOutSchool = new StudentOutSchool();
		studentOutSchool.setStudentId(student.getId());

		// The duplicate check runs on the raw start_time/end_time strings before they are parsed.
		// Any positive count aborts the request before anything is saved.
		int resCnt = studentOutSchoolService.checkOutSchoolByStudentId(student.getId(),startTime,endTime);
		if(resCnt>0){
			return R.fail("该学生已经是走读生了，请勿重复添加");
		}

		if(StrUtil.isNotEmpty(startTime)){
			Date date1 = DateUtil.parse(startTime);
			studentOutSchool.setStartTime(date1);
		}
		if(StrUtil.isNotEmpty(endTime)) {
			Date date2 = DateUtil.parse(endTime);
			studentOutSchool.setEndTime(date2);
		}

		// The wszm items are objects whose url fields are joined with commas. Each url is prefixed
		// with ",", so urls a and b build ",a,b", and substring(1) stores "a,b".
		JSONArray attachString = json.getJSONArray("wszm");
		if(attachString!=null && !"".equals(attachString)){
			String attachment = "";
			for (int i = 0; i < attachString.size(); i++) {
				attachment = attachment.concat(",").concat(attachString.getJSONObject(i).getString("url"));
			}
			if(StrUtil.isNotBlank(attachment)){
				studentOutSchool.setOutSchoolAttachment(attachment.substring(1));
			}
		}
		// save() reports success as a boolean, and R.status wraps it into the success or failure
		// response.
		studentOutSchool.setOutSchoolReason(json.getString("out_school_reason"));
		return R.status(studentOutSchoolService.save(studentOutSchool));
	}

	@ApiLog
	@PostMapping("/temporarySleepoverApply")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "临时外宿申请", notes = "传入TemporarySleepover")
	public R temporarySleepoverApply(@RequestBody String params,String approvalStatus) {
		JSONObject json = JSONObject.parseObject(params);
		String flowId = json.getString("processInstanceId");
		if (StrUtil.hasBlank(flowId,approvalStatus)) {
			return R.fail("流程id,审批状态不能为空");
		}
		String  studentId = json.getString("studentId");
		if(StrUtil.isBlank(studentId)){
			return R.fail("未查询到学生信息");
		}
		// The process instance id links the request to an existing record. A repeat callback for
		// the same flow only updates the approval status and skips every validation below.
		TemporarySleepover tem = temporarySleepoverService.getOne(Wrappers.<TemporarySleepover>lambdaQuery()
			.eq(TemporarySleepover::getFlowId, flowId));
		if (tem != null){
			tem.setApprovalStatus(approvalStatus);
			return R.status(temporarySleepoverService.updateById(tem));
		}
		if (StrUtil.isBlank(json.getString("startTime"))) {
			return R.fail("请输入开始时间");
		}
		if (StrUtil.isBlank(json.getString("endTime"))) {
			return R.fail("请输入结束时间");
		}
		// Three separate conflict checks run in order: the start date alone, the end date alone,
		// then the whole span. The first positive count returns a failure specific to that check.
		Integer startCount = temporarySleepoverService.selectTime(Long.valueOf(studentId), json.getString("startTime"),"");
		if (startCount > 0) {
			return R.fail("开始时间已有外宿信息。");
		}
		Integer endCount = temporarySleepoverService.selectTime(Long.valueOf(studentId), json.getString("endTime"),"");
		if (endCount > 0) {
			return R.fail("结束时间已有外宿信息。");
		}
		Integer rangeCount = temporarySleepoverService.selectTimeRange(Long.valueOf(studentId), json.getString("startTime"), json.getString("endTime"),"");
		if (rangeCount > 0) {
			return R.fail("时间范围内已有外宿信息。");
		}
		tem = new TemporarySleepover();
		// The record is stamped with the current school year and term taken from the cached
		// calendar, not from the request.
		SchoolCalendar schoolCalendar = BaseCache.getNowSchoolTerm();
		tem.setSchoolYear(schoolCalendar.getSchoolYear());
		tem.setSchoolTerm(schoolCalendar.getSchoolTerm());
		tem.setStudentId(Long.valueOf(studentId));
		tem.setFlowId(flowId);
		tem.setApprovalStatus(approvalStatus);

		DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
		// startTime and endTime must be plain yyyy-MM-dd strings. Midnight is appended so the full
		// pattern parses, and a value that already carries a time fails with
		// DateTimeParseException.
		LocalDateTime startTime = LocalDateTime.parse(json.getString("startTime")+" 00:00:00", df);
		LocalDateTime endTime = LocalDateTime.parse(json.getString("endTime")+" 00:00:00", df);

		tem.setStartTime(startTime);
		tem.setEndTime(endTime);
		tem.setEmergencyContact(json.getString("emergencyContact"));
		tem.setEmergencyPhone(json.getString("emergencyPhone"));
		tem.setApplyReason(json.getString("applyReason"));
		tem.setOutSchoolAddress(json.getString("outSchoolAddress"));
		// The same comma-joining as stuOut is applied to the attachment array's url fields.
		JSONArray attachString = json.getJSONArray("attachment");
		if(attachString!=null && !"".equals(attachString)){
			String attachment = "";
			for (int i = 0; i < attachString.size(); i++) {
				attachment = attachment.concat(",").concat(attachString.getJSONObject(i).getString("url"));
			}
			if(StrUtil.isNotBlank(attachment)){
				tem.setAttachment(attachment.substring(1));
			}
		}
		return R.status(temporarySleepoverService.save(tem));
	}
	@ApiLog
	@PostMapping("/adjustAudit")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "调宿申请", notes = "")
	public R adjustAudit(@RequestBody String params) {
		JSONObject json = JSONObject.parseObject(params);
		// 根据学号查询学生信息
		String account = json.getString("student_no");
		StudentDTO student = studentClient.getStudentByNo(account).getData();
		// An id of -1 is treated like a missing student.
		if(student == null || student.getId()==-1){
			return R.fail("学生库没有该学生！");
		}
		// getOne is expected to find at most one bed row per student. That row's id is the
		// assignment that adjust will move.
		Studentbed bed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery()
			.eq(Studentbed::getStudentId, student.getId()));
		if(bed==null || bed.getId()==-1){
			return R.fail("该学生未入住！");
		}
		Long newBedId = json.getLong("new_bed");
		// A new bed is free only when no Studentbed row references it, or the one found has id -1.
		Studentbed sb = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery()
			.eq(Studentbed::getBedId, newBedId));
		if(sb!=null && sb.getId()!=-1){
			return R.fail("该床位已被占用！");
		}
		//1、审批人账号
		String userId = json.getString("audit_user_id");
		//2、根据审批人账号查询用户信息
		Teacher teacher = teacherClient.getTeacherByNo(userId).getData();
		if(teacher == null){
			return R.fail("未获取到审核人用户信息");
		}
		R<User> userR = userClient.userInfoById(teacher.getId());
		BladeUser bladeUser = new BladeUser();
		// The transfer runs only when the user call returned code 200 with a real user. A non-200
		// code, missing data or id -1 all end in the same failure message.
		if(userR.getCode()==200&& userR.getData()!=null && userR.getData().getId()!=-1){
			User user = userR.getData();
			// A BladeUser is assembled by hand from the approver's id, department and role. adjust
			// receives it as the acting user because this callback carries no logged-in session.
			bladeUser.setUserId(user.getId());
			bladeUser.setDeptId(user.getDeptId());
			bladeUser.setRoleId(user.getRoleId());
			// The service's own result is returned unchanged, including its failure messages.
			R r = studentbedService.adjust(bed.getId(), bed.getStudentId(), newBedId, bladeUser, null, null);
			return r;
		}else{
			return R.fail("未获取到审核人用户信息");
		}
	}

	/**
	 * Spring injects all six collaborators through this constructor. The fields are assigned only
	 * here.
	 */
	public ApiStuFlowController(final IStudentOutSchoolService studentOutSchoolService,
								final IStudentClient studentClient, final ITemporarySleepoverService temporarySleepoverService,
								final IStudentbedService studentbedService, final IUserClient userClient,
								final ITeacherClient teacherClient) {
		this.studentOutSchoolService = studentOutSchoolService;
		this.studentClient = studentClient;
		this.temporarySleepoverService = temporarySleepoverService;
		this.studentbedService = studentbedService;
		this.userClient = userClient;
		this.teacherClient = teacherClient;
	}
}
