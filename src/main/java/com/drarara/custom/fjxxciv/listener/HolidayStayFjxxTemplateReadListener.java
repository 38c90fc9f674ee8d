/*
 * Checks each row of a holiday-stay Excel import and turns the typed student number, batch name
 * and dates into ids on the row. verifyHandler looks up the student in the tenant's student cache,
 * the bed record through the bed service, and the batch id in the map passed in by the caller.
 * Rows handed to saveDataBase go to the service's importExcel in one call. The constructor runs
 * afterInit itself, so the student map is loaded before any row is checked.
 */
package com.drarara.custom.fjxxciv.listener;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.StudentCache;
import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.custom.fjxxciv.service.IHolidayStayFjxxService;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.excel.template.HolidayStayTemplate;
import com.drarara.dormStay.service.IStudentbedService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springblade.core.secure.BladeUser;

/**
 * 寒暑假留宿导入模版
 */
public class HolidayStayFjxxTemplateReadListener extends ExcelTemplateReadListenerV1<HolidayStayTemplate> {

	private IHolidayStayFjxxService holidayStayService;

	private IStudentbedService studentbedService;


	/**
	 * Maps a batch name to its batch id, supplied by the caller; the lookup uses the exact text of
	 * the cell, so extra spaces or a different spelling give no match.
	 */
	private Map<String,Long> batchMap;
	/**
	 * Student number to cached student, filled once in afterInit for the importing user's tenant
	 * and then used for every row.
	 */
	Map<String, StudentCache> studentMapNoToStudent;

	private Set<String> reasonSet = new HashSet<>();

	public HolidayStayFjxxTemplateReadListener(BladeUser user, IHolidayStayFjxxService holidayStayService, IStudentbedService studentbedService, Map<String,Long> batchMap) {
		super(user);
		this.holidayStayService = holidayStayService;
		this.studentbedService = studentbedService;
		this.batchMap = batchMap;
		// Without this call studentMapNoToStudent stays null and the first row with both number
		// and name would throw in verifyHandler.
		afterInit();
	}

	@Override
	public String getRedisKeyPrefix() {
		// The user id is part of the prefix, so imports by two users at the same time use separate
		// Redis keys.
		return "dorm:holidayStay:"+this.user.getUserId();
	}

	@Override
	public void afterInit() {
		studentMapNoToStudent = BaseCache.getStudentMapNoToStudent(user.getTenantId());
	}

	@Override
	public void importEnd() {

	}

	@Override
	public boolean saveDataBase(List<HolidayStayTemplate> list, BladeUser user) {
		return holidayStayService.importExcel(list, user);
	}

	@Override
	public boolean verifyHandler(HolidayStayTemplate entity) {
		boolean isSuccess = true;
		Studentbed stuBed;
		Long stuId = null;
		Long batchId = null;
		Long bedId = null;
		if (StrUtil.isBlank(entity.getStudentNo())) {
			setErrorMessage(entity,"[学号]不能为空;");
			isSuccess = false;
		}
		if (StrUtil.isBlank(entity.getStudentName())) {
			setErrorMessage(entity,"[姓名]不能为空;");
			isSuccess = false;
		}
		// The student lookup runs only when both number and name are present. The name must equal
		// the cached name exactly, with no trimming or case folding.
		if (StrUtil.isNotBlank(entity.getStudentNo()) && StrUtil.isNotBlank(entity.getStudentName())) {
			StudentCache studentCache = studentMapNoToStudent.get(entity.getStudentNo());
			if(!studentMapNoToStudent.containsKey(entity.getStudentNo())){
				setErrorMessage(entity,"[学号]填写错误;");
				isSuccess = false;
			}else if(!StrUtil.equals(studentCache.getStudentName(),entity.getStudentName())){
				setErrorMessage(entity,"[学号][姓名]不匹配;");
				isSuccess = false;
			}else {
				stuId = studentCache.getId();
				// Expects at most one bed row per student; no row means the student has no bed and
				// the row is rejected.
				stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, stuId));
				if (stuBed == null) {
					setErrorMessage(entity,"[学号]学生无住宿信息;");
					isSuccess = false;
				}else{
					bedId = stuBed.getBedId();
				}
			}
		}

		if (StrUtil.isBlank(entity.getBatchName())) {
			setErrorMessage(entity,"[批次]不能为空;");
			isSuccess = false;
		}else{
			batchId = batchMap.get(entity.getBatchName());
			if(batchId==null){
				setErrorMessage(entity,"[批次]填写错误;");
				isSuccess = false;
			}
		}

		if (StrUtil.isBlank(entity.getStartTime())) {
			setErrorMessage(entity,"[留宿开始时间]不能为空;");
			isSuccess = false;
		}else{
			if(!isValidDate(entity.getStartTime())){
				setErrorMessage(entity,"[留宿开始时间]格式为2020-01-01;");
				isSuccess = false;
			}
		}
		if (StrUtil.isBlank(entity.getEndTime())) {
			setErrorMessage(entity,"[留宿结束时间]不能为空;");
			isSuccess = false;
		}else{
			if(!isValidDate(entity.getEndTime())){
				setErrorMessage(entity,"[留宿结束时间]格式为2020-01-01;");
				isSuccess = false;
			}
		}
		// Start and end are compared only when both passed isValidDate, so a bad date is not
		// reported twice. The ParseException cannot happen here because both strings already
		// parsed with the same pattern. Equal dates are allowed: 2020-01-15 to 2020-01-15 passes,
		// but 2020-02-01 to 2020-01-15 fails because start is after end.
		if(StrUtil.isNotBlank(entity.getStartTime()) && isValidDate(entity.getStartTime())
			&& StrUtil.isNotBlank(entity.getEndTime()) && isValidDate(entity.getEndTime())){
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date startTime = sdf.parse(entity.getStartTime());
				Date endTime = sdf.parse(entity.getEndTime());
				if(startTime.after(endTime)) {
					setErrorMessage(entity, "[留宿开始时间]不能晚于[留宿结束时间];");
					isSuccess = false;
				}
			} catch (ParseException e) {
			}
		}

		if (isSuccess) {
			entity.setStudentId(stuId);
			entity.setBatchId(batchId);
			entity.setBedId(bedId);
		}
		return isSuccess;
	}

	/**
	 * The parse alone is lenient, so "2020-02-30" would become 2020-03-01. Formatting it back and
	 * comparing with the input rejects such text, and also text without zero padding such as
	 * "2020-1-1", which formats as "2020-01-01". Any exception, including one from null input,
	 * gives false.
	 */
	private boolean isValidDate(String dateText) {
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = formatter.parse(dateText);
			return dateText.equals(formatter.format(date));
		} catch (Exception e) {
		}
		return false;
	}
}
