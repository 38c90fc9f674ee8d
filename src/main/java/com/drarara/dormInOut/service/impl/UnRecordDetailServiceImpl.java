/*
 * Maintains per-student runs of unusual records. stuUnRecord and stuUnRecordNew fold a new unusual
 * record into the student's open detail. A record on the same calendar day is ignored. One on the
 * next day with the same type extends the run. Anything else closes the run and starts a new one
 * at "1". detained and stuDetained keep type "5" runs measured in whole hours. The page and export
 * queries prepare filters from wildcards, comma ranges, role SQL and grade lists, and for tutors
 * first run the current user's bed check.
 */
package com.drarara.dormInOut.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.dormInOut.entity.UnRecordDetail;
import com.drarara.dormInOut.entity.UnusualRecord;
import com.drarara.dormInOut.mapper.UnRecordDetailMapper;
import com.drarara.dormInOut.service.ITeaBedcheckService;
import com.drarara.dormInOut.service.IUnRecordDetailService;
import com.drarara.dormInOut.vo.UnRecordDetailVO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.excel.template.UnRecordTemplate;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IStudentOutSchoolService;
import com.drarara.dormStay.vo.YjRecordVO;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 服务实现类
 */
@Service
public class UnRecordDetailServiceImpl extends BasicServiceImpl<UnRecordDetailMapper, UnRecordDetail> implements IUnRecordDetailService {
	@Autowired
	private IDormRoleService dormRoleService;
	/**
	 * Used only so that a tutor listing or exporting these records also records their bed check.
	 */
	@Autowired
	private ITeaBedcheckService teaBedcheckService;
	/**
	 * Supplies each student's out-of-school count, which stuDetained uses to close a run.
	 */
	@Autowired
	private IStudentOutSchoolService studentOutSchoolService;

	@Override
	public IPage<UnRecordDetailVO> selectUnRecordDetailPage(IPage<UnRecordDetailVO> page, UnRecordDetailVO unRecordDetail) {
		if (StrUtil.isNotBlank(unRecordDetail.getQueryKey())){
			unRecordDetail.setQueryKey("%"+unRecordDetail.getQueryKey()+"%");
		}
		// Both ranges use "start,end" form. A value with no comma makes index 1 throw.
		if (unRecordDetail.getDate() != null && !"".equals(unRecordDetail.getDate())){
			unRecordDetail.setStartTime(unRecordDetail.getDate().split(",")[0]);
			unRecordDetail.setEndTime(unRecordDetail.getDate().split(",")[1]);
		}
		if (unRecordDetail.getLastDate() != null && !"".equals(unRecordDetail.getLastDate())){
			unRecordDetail.setStartLastTime(unRecordDetail.getLastDate().split(",")[0]);
			unRecordDetail.setEndLastTime(unRecordDetail.getLastDate().split(",")[1]);
		}
		// The role-scoping SQL fragment is attached only when it is non-blank, so the mapper can
		// test for its presence.
		String sql = dormRoleService.getRoleSql();
		if (StrUtil.isNotBlank(sql)){
			unRecordDetail.setSql(sql);
		}
		// This is a substring match on the role name, so any role name containing "tutor" triggers
		// bedcheck for the current user before the query runs.
		if (SecureUtil.getUser().getRoleName().contains("tutor")){
			teaBedcheckService.bedcheck();
		}
		if (StrUtil.isNotBlank(unRecordDetail.getGrade())){
			// Func.toStrList splits the comma-separated grade string into the list the mapper
			// filters on.
			List<String> grades = Func.toStrList(unRecordDetail.getGrade());
			unRecordDetail.setGrades(grades);
		}
		return page.setRecords(baseMapper.selectUnRecordDetailPage(page, unRecordDetail));
	}

	@Override
	public void stuUnRecord(UnusualRecord unusualRecord) {
		// Both times default to now. A LocalDateTime is converted to Date using the system default
		// zone.
		Date operTime = new Date();
		Date unDay = new Date();
		Boolean isNew = true;
		Boolean isDate = true;
		if (unusualRecord.getUnusualDay() != null){
			ZonedDateTime zonedDateTime = unusualRecord.getUnusualDay().atZone(ZoneId.systemDefault());
			Instant instant = zonedDateTime.toInstant();
			unDay = Date.from(instant);
		}
		if (unusualRecord.getUnusualTime() != null){
			ZonedDateTime zonedDateTime = unusualRecord.getUnusualTime().atZone(ZoneId.systemDefault());
			Instant instant = zonedDateTime.toInstant();
			operTime = Date.from(instant);
		}else {
			// With no time given, the operation time falls back to the unusual day.
			operTime = unDay;
		}
		// Type "4" is stored as type "2". The isDate flag then stops lastTime from being set, both
		// on the existing run and on a new one.
		if ("4".equals(unusualRecord.getUnusualType())){
			isDate = false;
			unusualRecord.setUnusualType("2");
		}
		//查询学生未完结的异常
		UnRecordDetail detail = baseMapper.queryStuUnRecord(unusualRecord.getStudentId());
		if (detail != null){
			// ct is the stored run length. continueTime is the gap in calendar days between the
			// run's last unusual day and this operation.
			Integer ct = Integer.valueOf(detail.getContinueTime());
			Integer continueTime = differentDays(detail.getUnusualTime(),operTime);
			// A second record on the same calendar day changes nothing and adds no row.
			if (continueTime == 0){
				isNew = false;
			}else if(continueTime == 1){
				// On the next day with the same type, the run grows by one, for example "3"
				// becomes "4", and its day moves forward.
				if (unusualRecord.getUnusualType().equals(detail.getUnusualType())){
					if (continueTime > 0){
						detail.setContinueTime(String.valueOf(ct + 1));//连续天数
					}
					detail.setUnusualTime(unDay);
					if (isDate){
						detail.setLastTime(operTime);
					}
					baseMapper.updateById(detail);
					isNew = false;
				}else {
					// On the next day with a different type, the old run is closed and isNew stays
					// true, so a new run is inserted below.
					detail.setIsEnd("1");
					if (isDate){
						detail.setLastTime(operTime);
					}
					baseMapper.updateById(detail);
				}
			}else {
				// A gap of two or more days, or a negative gap, closes the old run and starts a
				// new one.
				detail.setIsEnd("1");
				if (isDate){
					detail.setLastTime(operTime);
				}
				baseMapper.updateById(detail);
			}
		}
		if (isNew){
			UnRecordDetail un = new UnRecordDetail();
			un.setStudentId(unusualRecord.getStudentId());
			un.setUnusualType(unusualRecord.getUnusualType());
			un.setUnusualTime(unDay);
			if (isDate){
				un.setLastTime(operTime);
			}
			// Every new run starts at a length of "1", counted in days for these types.
			un.setContinueTime("1");
			baseMapper.insert(un);
		}
	}

	@Override
	public void detained(Long studentId, String operTime) {
		// operTime must match yyyy-MM-dd HH:mm:ss. Hours are taken from the old lastTime before
		// lastTime is overwritten, so the order of these steps matters.
		UnRecordDetail detail = baseMapper.queryDetained(studentId);
		if (detail != null){
			Date endTime = DateUtil.parse(operTime, "yyyy-MM-dd HH:mm:ss");
			detail.setIsEnd("1");
			String continueTime = getDifferHour(detail.getLastTime(), endTime);
			detail.setContinueTime(continueTime);
			detail.setLastTime(endTime);
			baseMapper.updateById(detail);
		}
	}

	@Override
	public void stuDetained() {
		// Open runs are refreshed first. The hours are measured from the unchanged lastTime, so
		// they keep growing: a lastTime of 10:00 the previous day gives "28" at 14:00. A student
		// with an out-of-school count above 0 has the run closed.
		List<UnRecordDetail> list = baseMapper.queryList();
		list.stream().forEach(un ->{
			Integer outSchoolNum = studentOutSchoolService.queryOutSchoolByStuId(un.getStudentId());
			Date startTime = un.getLastTime();
			String continueTime = getDifferHour(startTime, new Date());
			un.setUnusualTime(new Date());
			un.setContinueTime(continueTime);
			if (outSchoolNum > 0){//已离校
				un.setIsEnd("1");
			}
			baseMapper.updateById(un);
		});
		// Each returned bed gets a new type "5" run that starts from the bed's last record time.
		List<Studentbed> bedList = baseMapper.queryDetainedList();
		bedList.stream().forEach(bed ->{
			UnRecordDetail un = new UnRecordDetail();
			un.setStudentId(bed.getStudentId());
			un.setUnusualType("5");
			un.setUnusualTime(new Date());
			un.setLastTime(bed.getLastRecordTime());
			String continueTime = getDifferHour(bed.getLastRecordTime(), new Date());
			un.setContinueTime(continueTime);
			baseMapper.insert(un);
		});
	}

	@Override
	public void saveDetainedTime(String tarryTime) {
		baseMapper.saveDetainedTime(tarryTime);
	}

	@Override
	public List<UnRecordTemplate> exportExcelByQuery(UnRecordDetailVO unRecordDetail) {
		// The filter preparation matches the page query, but all matching rows come back without
		// paging.
		if (StrUtil.isNotBlank(unRecordDetail.getQueryKey())){
			unRecordDetail.setQueryKey("%"+unRecordDetail.getQueryKey()+"%");
		}
		if (unRecordDetail.getDate() != null && !"".equals(unRecordDetail.getDate())){
			unRecordDetail.setStartTime(unRecordDetail.getDate().split(",")[0]);
			unRecordDetail.setEndTime(unRecordDetail.getDate().split(",")[1]);
		}
		String sql = dormRoleService.getRoleSql();
		if (StrUtil.isNotBlank(sql)){
			unRecordDetail.setSql(sql);
		}
		if (SecureUtil.getUser().getRoleName().contains("tutor")){
			teaBedcheckService.bedcheck();
		}
		if (StrUtil.isNotBlank(unRecordDetail.getGrade())){
			List<String> grades = Func.toStrList(unRecordDetail.getGrade());
			unRecordDetail.setGrades(grades);
		}
		if (unRecordDetail.getLastDate() != null && !"".equals(unRecordDetail.getLastDate())){
			unRecordDetail.setStartLastTime(unRecordDetail.getLastDate().split(",")[0]);
			unRecordDetail.setEndLastTime(unRecordDetail.getLastDate().split(",")[1]);
		}
		return baseMapper.exportExcelByQuery(unRecordDetail);
	}
	private String getDifferHour(Date startDate,Date endDate){
		// The result is the whole hours between the two dates, truncated. A difference of 30 h 45
		// min gives 6 + 24 × 1 = 30.
		long dayM = 1000 * 24 * 60 * 60;
		long hourM = 1000 * 60 * 60;
		long differ = endDate.getTime()-startDate.getTime();
		long hour = differ % dayM / hourM + 24 * (differ / dayM);
		return String.valueOf(hour);
	}

	private int differentDays(Date date1,Date date2)
	{
		// Counts calendar days between the two dates, ignoring the time of day. From day 365 of a
		// 365-day year to day 1 of the next, it returns 365 + (1 − 365) = 1. When date2 falls in
		// an earlier year, the loop adds nothing and only day2 − day1 is returned.
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date1);

		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date2);
		int day1= cal1.get(Calendar.DAY_OF_YEAR);
		int day2 = cal2.get(Calendar.DAY_OF_YEAR);

		int year1 = cal1.get(Calendar.YEAR);
		int year2 = cal2.get(Calendar.YEAR);
		if(year1 != year2)   //不同年
		{
			int timeDistance = 0 ;
			for(int i = year1 ; i < year2 ; i ++)
			{
				// Gregorian leap-year rule: divisible by 4 but not by 100, or divisible by 400.
				if(i%4==0 && i%100!=0 || i%400==0)    //闰年
				{
					timeDistance += 366;
				}
				else    //不是闰年
				{
					timeDistance += 365;
				}
			}

			return timeDistance + (day2-day1) ;
		}
		else    //同一年
		{
			// Prints the same-year difference to standard output on every call.
			System.out.println("判断day2 - day1 : " + (day2-day1));
			return day2-day1;
		}
	}

	/**
	 * 面向学期：只延续本学期内未完结的同类记录，其余同 stuUnRecord
	 */
	@Override
	public void stuUnRecordNew(UnusualRecord unusualRecord) {
		// Without a current term or its start and end bounds, the method falls back to
		// stuUnRecord.
		SchoolCalendar term = BaseCache.getNowSchoolTerm();
		if (term == null || term.getStartTime() == null || term.getEndTime() == null) {
			stuUnRecord(unusualRecord);
			return;
		}
		Date unDay = unusualRecord.getUnusualDay() == null ? new Date() : Date.from(unusualRecord.getUnusualDay().atZone(ZoneId.systemDefault()).toInstant());
		Date operTime = unusualRecord.getUnusualTime() == null ? unDay : Date.from(unusualRecord.getUnusualTime().atZone(ZoneId.systemDefault()).toInstant());
		// Type "4" maps to "2" without setting lastTime, as in stuUnRecord.
		boolean isDate = !"4".equals(unusualRecord.getUnusualType());
		String unusualType = isDate ? unusualRecord.getUnusualType() : "2";
		// The open run is searched only between the term's start and end dates, formatted as
		// yyyy-MM-dd.
		UnRecordDetail detail = baseMapper.getStuUnRecord(unusualRecord.getStudentId(),
			DateUtil.format(term.getStartTime(), "yyyy-MM-dd"), DateUtil.format(term.getEndTime(), "yyyy-MM-dd"));
		if (detail != null) {
			int days = differentDays(detail.getUnusualTime(), operTime);
			if (days == 0) {
				return;
			}
			// The run is extended and the method returns, so no new row is inserted.
			if (days == 1 && unusualType.equals(detail.getUnusualType())) {
				detail.setContinueTime(String.valueOf(Integer.valueOf(detail.getContinueTime()) + 1));
				detail.setUnusualTime(unDay);
				if (isDate) {
					detail.setLastTime(operTime);
				}
				baseMapper.updateById(detail);
				return;
			}
			// Reached for a gap of two or more days, a negative gap, or a next-day change of type.
			// The old run is closed and execution falls through to insert a new run.
			detail.setIsEnd("1");
			if (isDate) {
				detail.setLastTime(operTime);
			}
			baseMapper.updateById(detail);
		}
		UnRecordDetail un = new UnRecordDetail();
		un.setStudentId(unusualRecord.getStudentId());
		un.setUnusualType(unusualType);
		un.setUnusualTime(unDay);
		if (isDate) {
			un.setLastTime(operTime);
		}
		un.setContinueTime("1");
		baseMapper.insert(un);
	}

	@Override
	public Integer queryOffCampusByStuId(Long userId) {
		Integer count = baseMapper.queryOffCampusByStuId(userId);
		// A null count from the mapper is reported as 0.
		return count == null ? 0 : count;
	}

	@Override
	public IPage<YjRecordVO> selectYjRecordPage(IPage<YjRecordVO> page, YjRecordVO yjRecord) {
		// Wraps the key for a LIKE match, so "abc" becomes "%abc%".
		if (StrUtil.isNotBlank(yjRecord.getQueryKey())) {
			yjRecord.setQueryKey("%" + yjRecord.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectYjRecordPage(page, yjRecord));
	}
}
