/*
 * Validates rows of an out-of-school import sheet and saves the passing rows through the
 * out-of-school service. afterInit loads the tenant's student-number-to-id map once, at the end of
 * the constructor, so the map is ready before any row is checked. verifyHandler resolves each
 * student id and parses both dates into LocalDateTime. It also remembers every student number it
 * has seen, so a number that appears again later in the same sheet fails.
 */
package com.drarara.dormStay.excel.listener;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.dormStay.excel.template.StudentOutSchoolTemplate;
import com.drarara.dormStay.service.IStudentOutSchoolService;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.springblade.core.secure.BladeUser;

public class StudentOutSchoolTemplateReadListener extends ExcelTemplateReadListenerV1<StudentOutSchoolTemplate> {
	private final IStudentOutSchoolService studentOutSchoolService;
	private Map<String, Long> studentNoIdMap;
	/**
	 * Grows for the listener's whole life and holds every number checked so far, whether or not
	 * its row passed.
	 */
	private final Set<String> studentNoSet;

	public StudentOutSchoolTemplateReadListener(BladeUser user, IStudentOutSchoolService studentOutSchoolService) {
		super(user);

		this.studentOutSchoolService = studentOutSchoolService;

		this.studentNoSet = new HashSet<>();

		this.afterInit();
	}

	@Override
	public String getRedisKeyPrefix() {
		// A fixed prefix, the same for every user and tenant.
		return "studentOutSchool:import";
	}

	@Override
	public void afterInit() {
		this.studentNoIdMap = BaseCache.getAllStudentNoAndId(super.user.getTenantId());
	}

	@Override
	public void importEnd() { }

	@Override
	public boolean saveDataBase(List<StudentOutSchoolTemplate> successList, BladeUser user) {
		return this.studentOutSchoolService.saveImport(successList, user);
	}

	@Override
	public boolean verifyHandler(StudentOutSchoolTemplate entity) {
		boolean result = true;

		if (StrUtil.isBlank(entity.getStudentNo())) {
			result = false;
			super.setErrorMessage(entity, "学号 不能为空");
		}

		if (StrUtil.isBlank(entity.getStartTimeStr())) {
			result = false;
			super.setErrorMessage(entity, "开始时间 不能为空");
		}
		if (StrUtil.isBlank(entity.getEndTimeStr())) {
			result = false;
			super.setErrorMessage(entity, "结束时间 不能为空");
		}

		// The first row with a given number passes this check, and the second and later rows fail
		// it. This holds even when the first row failed for some other reason.
		if (this.studentNoSet.contains(entity.getStudentNo())) {
			result = false;
			super.setErrorMessage(entity, "学生在表中已经存在，请勿重复添加");
		}

		Long studentId = this.studentNoIdMap.get(entity.getStudentNo());

		if (Objects.isNull(studentId)) {
			result = false;
			super.setErrorMessage(entity, "学号 错误，请验证");
		} else {
			entity.setStudentId(studentId);
		}


		// A blank or unparsable date throws here and is reported only as a format error, and the
		// row's times are then left unset. Equal start and end times pass because isAfter is
		// strict. When the start is after the end, both times are still stored on the row.
		try {
			LocalDateTime startTime = this.str2LocalDateTime(entity.getStartTimeStr());
			LocalDateTime endTime = this.str2LocalDateTime(entity.getEndTimeStr());
			if (startTime.isAfter(endTime)) {
				result = false;
				super.setErrorMessage(entity, "开始时间不是大于结束时间");
			}
			entity.setStartTime(startTime);
			entity.setEndTime(endTime);
		} catch (Exception e) {
			result = false;
			super.setErrorMessage(entity, "日期格式错误");
		}

		// Added after the duplicate check, so a row is never compared with itself.
		this.studentNoSet.add(entity.getStudentNo());

		return result;
	}


	private LocalDateTime str2LocalDateTime(String str) {
		// Expects year, month and day separated by slashes. The parsed instant is read in the
		// server's default zone, which gives midnight local time for a date-only value.
		return DateUtil.parse(str, "yyyy/MM/dd").toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
	}
}
