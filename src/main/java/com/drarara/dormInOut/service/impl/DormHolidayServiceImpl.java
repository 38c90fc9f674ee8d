/*
 * Serves holiday-calendar queries by filling in a DormHolidayVO filter and handing it to
 * DormHolidayMapper. The paged search wraps the search key in LIKE wildcards and then fills
 * display names from the dictionary and school-year caches. The three list lookups prepare the
 * filter the same way and differ only in which mapper query they call. The caller's VO is changed
 * in place, and those changes stay visible to the caller after return.
 */
package com.drarara.dormInOut.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.dormInOut.entity.DormHoliday;
import com.drarara.dormInOut.mapper.DormHolidayMapper;
import com.drarara.dormInOut.service.IDormHolidayService;
import com.drarara.dormInOut.vo.DormHolidayVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.system.cache.DictCache;
import org.springframework.stereotype.Service;

/**
 * 假期日历 服务实现类
 *
 */
@Service
public class DormHolidayServiceImpl extends BasicServiceImpl<DormHolidayMapper, DormHoliday> implements IDormHolidayService {

	@Override
	public IPage<DormHolidayVO> selectHolidayPage(IPage<DormHolidayVO> page, DormHolidayVO holiday) {
		// A null filter skips wildcarding and reaches the mapper as null; a key "abc" becomes
		// "%abc%".
		if(holiday != null && StrUtil.isNotBlank(holiday.getQueryKey())) {
			holiday.setQueryKey("%".concat(holiday.getQueryKey().concat("%")));
		}
		List<DormHolidayVO> holidayVOS = baseMapper.selectHolidayPage(page, holiday);
		// Name lookups run only for a non-empty result, and a blank code leaves its display name
		// unset.
		if(holidayVOS != null && !holidayVOS.isEmpty()) {
			holidayVOS.forEach(entity -> {
				if(StrUtil.isNotBlank(entity.getIsEnable())) {
					entity.setIsEnableName(DictCache.getValue("yes_no",entity.getIsEnable()));
				}
				if(StrUtil.isNotBlank(entity.getSemester())) {
					entity.setSemesterName(DictCache.getValue("school_term", entity.getSemester()));
				}
				if(StrUtil.isNotBlank(entity.getSchoolYear())) {
					entity.setSchoolYearName(BaseCache.getSchoolYearStrByCode(entity.getSchoolYear()));
				}
			});
		}
		// Returns the caller's page object with the mapped rows set as its records.
		return page.setRecords(holidayVOS);
	}

	@Override
	public List<DormHolidayVO> getRecentlyHolidayList(IPage<DormHolidayVO> page, DormHolidayVO holiday) {
		SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
		// With no cached current term, any schoolYear the caller already set is kept.
		if(nowSchoolTerm != null) {
			String schoolYear = nowSchoolTerm.getSchoolYear();
			// 设置学年条件
			holiday.setSchoolYear(schoolYear);
		}
		// Only a blank flag is defaulted, so an explicit value such as "0" passes through
		// unchanged.
		if(StrUtil.isBlank(holiday.getIsEnable())) {
			// 设置启用条件
			holiday.setIsEnable("1");
		}
		// 设置结束时间
		holiday.setHolidayEndTime(DateUtil.now());
		if(StrUtil.isNotBlank(holiday.getQueryKey())) {
			holiday.setQueryKey("%".concat(holiday.getQueryKey().concat("%")));
		}
		// Any holidayEndTime the caller supplied has already been replaced by the current time at
		// this point.
		return baseMapper.getHolidayList(page, holiday);
	}

	/**
	 * Prepares the filter exactly as getRecentlyHolidayList does; only the mapper query differs.
	 */
	@Override
	public List<DormHolidayVO> getHolidayListByTeacher(IPage<DormHolidayVO> page, DormHolidayVO holiday) {
		SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
		if(nowSchoolTerm != null) {
			String schoolYear = nowSchoolTerm.getSchoolYear();
			// 设置学年条件
			holiday.setSchoolYear(schoolYear);
		}
		if(StrUtil.isBlank(holiday.getIsEnable())) {
			// 设置启用条件
			holiday.setIsEnable("1");
		}
		// 设置结束时间
		holiday.setHolidayEndTime(DateUtil.now());
		if(StrUtil.isNotBlank(holiday.getQueryKey())) {
			holiday.setQueryKey("%".concat(holiday.getQueryKey().concat("%")));
		}
		return baseMapper.getHolidayListByTeacher(page, holiday);
	}

	/**
	 * Same filter preparation as the two lookups above, sent to the leave-list query.
	 */
	@Override
	public List<DormHolidayVO> getHolidayLeaveListByTeacher(IPage<DormHolidayVO> page, DormHolidayVO holiday) {
		SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
		if(nowSchoolTerm != null) {
			String schoolYear = nowSchoolTerm.getSchoolYear();
			// 设置学年条件
			holiday.setSchoolYear(schoolYear);
		}
		if(StrUtil.isBlank(holiday.getIsEnable())) {
			// 设置启用条件
			holiday.setIsEnable("1");
		}
		// 设置结束时间
		holiday.setHolidayEndTime(DateUtil.now());
		if(StrUtil.isNotBlank(holiday.getQueryKey())) {
			holiday.setQueryKey("%".concat(holiday.getQueryKey().concat("%")));
		}
		return baseMapper.getHolidayLeaveListByTeacher(page, holiday);
	}

	/**
	 * The day string goes to the mapper unchanged; no format check is done here.
	 */
	@Override
	public List<DormHolidayVO> getHolidayByDay(String day) {
		return baseMapper.getHolidayByDay(day);
	}

}
