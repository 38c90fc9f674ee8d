/*
 * Checks each row of a holiday-stay import sheet against lookup data supplied by the caller and
 * against rows this same listener has already accepted. Accepted rows are then passed to the
 * service's importExcel in one call. The student map, the campus, room and bed sets, and the
 * bed-id map are only read. bedUseSet and stuUseSet grow as rows pass and are never cleared in
 * this class, so reusing an instance would carry earlier rows into later duplicate checks.
 */
package com.drarara.custom.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.entity.StudentCache;
import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.custom.entity.JshyHolidayStay;
import com.drarara.custom.excel.template.JshyHolidayStayTemplate;
import com.drarara.custom.service.IJshyHolidayStayService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.utils.Func;

public class JshyHolidayStayTemplateReadListener extends ExcelTemplateReadListenerV1<JshyHolidayStayTemplate> {

	private IJshyHolidayStayService jshyHolidayStayService;

	// 基础信息
	// 学生档案表{key:学号,value:学生基本信息}
	private Map<String, StudentCache> studentCacheMap = new HashMap<>();												
	// 校区
	private Set<String> campusSet = new HashSet<>();
	// 宿舍
	private Set<String> roomSet = new HashSet<>();
	// 床位
	private Set<String> bedSet = new HashSet<>();
	// 床位Map{key:床位全称,value:床位主键}
	private Map<String, Long> bedMap = new HashMap<>();
	
	// 床位使用信息
	private Set<String> bedUseSet = new HashSet<>();
	// 学号使用
	private Set<String> stuUseSet = new HashSet<>();

	/**
	 * The passed collections replace the empty defaults, so the caller fills them; afterInit runs
	 * last, once every field is assigned.
	 */
	public JshyHolidayStayTemplateReadListener(BladeUser user, IJshyHolidayStayService jshyHolidayStayService,
											   Map<String, StudentCache> studentCacheMap, Set<String> campusSet,
											   Set<String> roomSet, Set<String> bedSet, Map<String, Long> bedMap){
		super(user);
		this.jshyHolidayStayService = jshyHolidayStayService;
		this.studentCacheMap = studentCacheMap;
		this.campusSet = campusSet;
		this.roomSet = roomSet;
		this.bedSet = bedSet;
		this.bedMap = bedMap;
		afterInit();
	}

	@Override
	public String getRedisKeyPrefix() {
		// The prefix includes the user id, so imports by different users get separate keys.
		return "dorm:jshyholidayStay:" + user.getUserId();
	}

	@Override
	public void afterInit() {

	}

	@Override
	public void importEnd(){

	}

	@Override
	public boolean saveDataBase(List<JshyHolidayStayTemplate> successList, BladeUser user) {
		return jshyHolidayStayService.importExcel(successList, user);
	}

	@Override
	public boolean verifyHandler(JshyHolidayStayTemplate entity) {
		// Every check runs even after an earlier failure, so one row can collect several messages;
		// isSuccess only ever moves from true to false.
		boolean isSuccess = true;
		Long stuId = null;
		Long bedId = null;

		// 验证学生的基础信息
		//验证学生姓名和学号是否为空
		if (StrUtil.isBlank(entity.getStudentName())){
			this.setErrorMessage(entity, "[姓名]不能为空;");
			isSuccess = false;
		}

		if (StrUtil.isBlank(entity.getStudentNo())){
			this.setErrorMessage(entity, "[学号]不能为空;");
			isSuccess = false;
		}

		// 验证不为空才能进行下一步验证
		if (StrUtil.isNotBlank(entity.getStudentNo()) && StrUtil.isNotBlank(entity.getStudentName())) {
			StudentCache studentCache = this.studentCacheMap.get(entity.getStudentNo());
			if (!this.studentCacheMap.containsKey(entity.getStudentNo())) {
				this.setErrorMessage(entity, "[学号]信息填写错误;");
				isSuccess = false;
			} else {
				// 验证学号与姓名是否匹配
				if (!StrUtil.equals(studentCache.getStudentName(), entity.getStudentName())) {
					this.setErrorMessage(entity, "[学号][姓名]不匹配;");
					isSuccess = false;
				} else {
					// 获取学生Id
					stuId = studentCache.getId();
					// 验证该学生是否已有未结束的假期留宿记录
					JshyHolidayStay jshyHolidayStay=jshyHolidayStayService.getOne(Wrappers.<JshyHolidayStay>lambdaQuery()
						.eq(JshyHolidayStay::getStudentId,stuId)
						.isNotNull(JshyHolidayStay::getRealStartTime)
						.isNull(JshyHolidayStay::getRealEndTime));
					
					if (Func.isNotEmpty(jshyHolidayStay)){
						this.setErrorMessage(entity,"[学号]学生假期留宿信息已存在;");
						isSuccess=false;
					}
					
					
				}
			}
		}


		// 验证实际入住日期
		if(StrUtil.isBlank(entity.getRealStartTime())){
			this.setErrorMessage(entity,"[实际入住日期]不能为空;");
			isSuccess = false;
		}else if (!isValidDate(entity.getRealStartTime())){
			this.setErrorMessage(entity, "[实际入住日期]格式为2020-01-01;");
			isSuccess = false;
		}

		// 验证校区、宿舍、床位
		// 校区
		if (StrUtil.isBlank(entity.getCampusName())){
			this.setErrorMessage(entity, "[留宿校区]不能为空;");
			isSuccess = false;
		} else if(!campusSet.contains(entity.getCampusName())){
			this.setErrorMessage(entity,"[留宿校区]信息填写错误;");
			isSuccess = false;
		}

		// 宿舍
		if (StrUtil.isBlank(entity.getRoomName())){
			this.setErrorMessage(entity, "[留宿房间]不能为空;");
			isSuccess = false;
		} else if(!roomSet.contains(entity.getCampusName() + entity.getRoomName())){
			this.setErrorMessage(entity,"[留宿房间]信息填写错误;");
			isSuccess = false;
		}

		// 床位
		if (StrUtil.isBlank(entity.getBedName())){
			this.setErrorMessage(entity, "[留宿床位]不能为空;");
			isSuccess = false;
		} else if(!bedSet.contains(entity.getCampusName() + entity.getRoomName() + "_" + entity.getBedName() + "号床")){
			this.setErrorMessage(entity,"[留宿床位]信息填写错误或该床位已有留宿信息;");
			isSuccess = false;
		}

		// 验证学号使用信息
		if (stuUseSet.contains(entity.getStudentNo())){

			this.setErrorMessage(entity, "[学号]信息填写重复;");
			isSuccess = false;
		}

		// 设置床位使用名字
		String bedFullName = "";

		// 验证床位使用信息等使用信息
		if (StrUtil.isNotBlank(entity.getCampusName()) && StrUtil.isNotBlank(entity.getRoomName())
			&& StrUtil.isNotBlank(entity.getBedName())) {
			bedFullName = entity.getCampusName() + entity.getRoomName()
				+ "_" + entity.getBedName() + "号床";

			if (bedUseSet.contains(bedFullName)) {
				this.setErrorMessage(entity, "假期留宿床位信息填写重复;");
				isSuccess = false;
			}
		}

		// A passing row has non-blank campus, room and bed, so bedFullName here is always the full
		// key, never the empty default.
		if (isSuccess) {
			// 缓存床位使用信息
			bedUseSet.add(bedFullName);
			stuUseSet.add(entity.getStudentNo());

			if (stuId != null) {
				entity.setStudentId(stuId);
			}

			// 获取床位Id
			bedId = bedMap.get(bedFullName);
			// If bedMap has no entry for the key, the row keeps whatever bedId it already had.
			if (bedId != null) {
				entity.setBedId(bedId);
			}

		}


		return isSuccess;
	}

	/**
	 * 验证时间格式
	 */
	private boolean isValidDate(String dateText) {
		// Parsing and then reformatting must give back the exact input, which rejects loose
		// parses: 2020-13-01 rolls over to 2021-01-01, 2020-1-1 reformats as 2020-01-01, and
		// 2020-01-01x parses only its prefix, so all three fail the equality test.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = df.parse(dateText);
			return dateText.equals(df.format(date));
		} catch (Exception e) {
			return false;
		}
	}
}
