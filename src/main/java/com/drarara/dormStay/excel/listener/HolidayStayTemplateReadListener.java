/*
 * Validates rows of a holiday-stay import sheet and saves the passing rows through the
 * holiday-stay service. afterInit runs at the end of the constructor and loads the student cache
 * for the user's tenant. Batch names are resolved through a map the caller supplies. verifyHandler
 * checks each field in turn and collects every message, resolving the student id, bed id and batch
 * id along the way. These ids are copied onto the row only when every check passed, so a failing
 * row keeps none of them.
 */
package com.drarara.dormStay.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.StudentCache;
import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.excel.template.HolidayStayTemplate;
import com.drarara.dormStay.service.IHolidayStayService;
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

public class HolidayStayTemplateReadListener extends ExcelTemplateReadListenerV1<HolidayStayTemplate> {

	private IHolidayStayService holidayStayService;
	private IStudentbedService studentbedService;
	private Map<String, Long> batchMap;
	/**
	 * Maps student number to cached student. It is filled by afterInit, and the name on each row
	 * must equal the cached name exactly.
	 */
	Map<String, StudentCache> studentMapNoToStudent;
	private Set<String> reasonSet = new HashSet<>();

	public HolidayStayTemplateReadListener(BladeUser user, IHolidayStayService holidayStayService,
										   IStudentbedService studentbedService, Map<String, Long> batchMap) {
		super(user);
		this.holidayStayService = holidayStayService;
		this.studentbedService = studentbedService;
		this.batchMap = batchMap;
		afterInit();
	}

	@Override
	public String getRedisKeyPrefix() {
		return "dorm:holidayStay:" + user.getUserId();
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
		Long stuId = null;
		Long batchId = null;
		Long bedId = null;
		if (StrUtil.isBlank(entity.getStudentNo())){
			setErrorMessage(entity, "[学号]不能为空;");
			isSuccess = false;
		}
		if (StrUtil.isBlank(entity.getStudentName())){
			setErrorMessage(entity, "[姓名]不能为空;");
			isSuccess = false;
		}
		// The lookup runs only when both number and name are present, so a blank in either one
		// reports just the blank error. The containsKey test comes before the cached entry is
		// used, so a missing number never reaches getStudentName.
		if (StrUtil.isNotBlank(entity.getStudentNo()) && StrUtil.isNotBlank(entity.getStudentName())){
			StudentCache studentCache = studentMapNoToStudent.get(entity.getStudentNo());
			if (!studentMapNoToStudent.containsKey(entity.getStudentNo())) {
				setErrorMessage(entity, "[学号]填写错误;");
				isSuccess = false;
			}else if (!StrUtil.equals(studentCache.getStudentName(), entity.getStudentName())){
				setErrorMessage(entity, "[学号][姓名]不匹配;");
				isSuccess = false;
			}else {
				stuId = studentCache.getId();
				// Queries the bed table once per row by student id; a student with no bed row
				// fails here.
				Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId,stuId));
				if (stuBed == null){
					setErrorMessage(entity, "[学号]学生无住宿信息;");
					isSuccess = false;
				}else {
					bedId = stuBed.getBedId();
				}
			}
		}
		if (StrUtil.isBlank(entity.getBatchName())){
			setErrorMessage(entity, "[批次]不能为空;");
			isSuccess = false;
		}else {
			// The batch name must match a key of batchMap exactly, with no trimming.
			batchId = batchMap.get(entity.getBatchName());
			if (batchId == null){
				setErrorMessage(entity, "[批次]填写错误;");
				isSuccess = false;
			}
		}

		if(StrUtil.isBlank(entity.getStartTime())){
			setErrorMessage(entity, "[留宿开始时间]不能为空;");
			isSuccess = false;
		}else if (!isValidDate(entity.getStartTime())){
			setErrorMessage(entity, "[留宿开始时间]格式为2020-01-01;");
			isSuccess = false;
		}
		if(StrUtil.isBlank(entity.getEndTime())){
			setErrorMessage(entity, "[留宿结束时间]不能为空;");
			isSuccess = false;
		}else if(!isValidDate(entity.getEndTime())){
			setErrorMessage(entity, "[留宿结束时间]格式为2020-01-01;");
			isSuccess = false;
		}
		// Reached only when both dates passed isValidDate, so parse does not fail here and the
		// empty catch is not taken. Equal start and end dates pass because after is strict.
		if (StrUtil.isNotBlank(entity.getStartTime()) && isValidDate(entity.getStartTime())
			&& StrUtil.isNotBlank(entity.getEndTime()) && isValidDate(entity.getEndTime())){
			try{
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date startTime = sdf.parse(entity.getStartTime());
				Date endTime = sdf.parse(entity.getEndTime());
				if (startTime.after(endTime)){
					setErrorMessage(entity, "[留宿开始时间]不能晚于[留宿结束时间];");
					isSuccess = false;
				}
			}catch (ParseException e){

			}

		}
		// Student, batch and bed ids are written together only on success. A failing row is left
		// without them even if some resolved.
		if(isSuccess){
			entity.setStudentId(stuId);
			entity.setBatchId(batchId);
			entity.setBedId(bedId);
		}
		return isSuccess;
	}



	/**
	 * Parses the string and formats the date back, and the result must equal the input. Lenient
	 * parsing accepts a month of 13 by rolling into the next year, and accepts a month or day with
	 * no leading zero. Both format back differently, so both are rejected. A null string throws
	 * and returns false.
	 */
	private boolean isValidDate(String str) {
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = formatter.parse(str);
			return str.equals(formatter.format(date));
		} catch (Exception e) {
			return false;
		}
	}
}
