/*
 * Serves holiday lists for the daily module: one paged admin query and four list queries for the
 * current moment. The admin query only wraps the keyword for LIKE and decorates each row with
 * names from the caches. The four list queries prepare the same HolidayVO filter, then differ only
 * in the mapper method they call. They force the school year to the current term when one is
 * cached and set the holiday end time to now. Three of them also default the enable flag to "1".
 * All of them change the caller's HolidayVO in place.
 */
package com.drarara.stuwork.daily.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.stuwork.daily.entity.Holiday;
import com.drarara.stuwork.daily.mapper.HolidayMapper;
import com.drarara.stuwork.daily.service.IHolidayService;
import com.drarara.stuwork.daily.vo.HolidayVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.system.cache.DictCache;
import org.springframework.stereotype.Service;

/**
 * 节假日Service实现类
 */
@Service
public class HolidayServiceImpl extends BasicServiceImpl<HolidayMapper, Holiday> implements IHolidayService {

	/**
	 * 分页查询
	 *
	 * @param page
	 * @param holiday
	 * @return
	 */
	@Override
	public IPage<HolidayVO> selectHolidayPage(IPage<HolidayVO> page, HolidayVO holiday) {
		if (holiday != null && StrUtil.isNotBlank(holiday.getQueryKey())) {
			// No trimming is done here, so surrounding spaces stay part of the pattern.
			holiday.setQueryKey("%".concat(holiday.getQueryKey().concat("%")));
		}
		List<HolidayVO> holidayVOS = baseMapper.selectHolidayPage(page, holiday);
		if (holidayVOS != null && !holidayVOS.isEmpty()) {
			holidayVOS.forEach(entity -> {
				// Display names are filled only for non-blank codes. Rows with blank codes keep
				// null names.
				if (StrUtil.isNotBlank(entity.getIsEnable())) {
					entity.setIsEnableName(DictCache.getValue("yes_no", entity.getIsEnable()));
				}
				if (StrUtil.isNotBlank(entity.getSemester())) {
					entity.setSemesterName(DictCache.getValue("school_term", entity.getSemester()));
				}
				if (StrUtil.isNotBlank(entity.getSchoolYear())) {
					entity.setSchoolYearName(BaseCache.getSchoolYearStrByCode(entity.getSchoolYear()));
				}
			});
		}
		return page.setRecords(holidayVOS);
	}

	/**
	 * 获取最近一条节假日列表
	 *
	 * @param page
	 * @param holiday
	 * @return
	 */
	@Override
	public List<HolidayVO> getRecentlyHolidayList(IPage<HolidayVO> page, HolidayVO holiday) {
		SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
		// A caller-supplied school year is overwritten whenever a current term exists. It is kept
		// only when no term is cached.
		if (nowSchoolTerm != null) {
			//设置为当前学年
			String schoolYear = nowSchoolTerm.getSchoolYear();
			holiday.setSchoolYear(schoolYear);
		}
		if (StrUtil.isBlank(holiday.getIsEnable())) {
			holiday.setIsEnable("1");
		}
		// The current time from DateUtil.now() is sent to the mapper in the end-time field.
		holiday.setHolidayEndTime(DateUtil.now());//当前时间
		if (StrUtil.isNotBlank(holiday.getQueryKey())) {
			holiday.setQueryKey("%".concat(holiday.getQueryKey().concat("%")));
		}
		// The page argument is passed to the mapper, but only the list is returned, not the page.
		return baseMapper.getHolidayList(page, holiday);
	}

	/**
	 * 获取节假日列表
	 *
	 * @param page
	 * @param holiday
	 * @return
	 */
	@Override
	public List<HolidayVO> getRecentlyHoliday(IPage<HolidayVO> page, HolidayVO holiday) {
		// Same preparation as getRecentlyHolidayList, except the enable flag is not defaulted, so
		// a blank value reaches the mapper as is.
		SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
		if (nowSchoolTerm != null) {
			//设置为当前学年
			String schoolYear = nowSchoolTerm.getSchoolYear();
			holiday.setSchoolYear(schoolYear);
		}
		holiday.setHolidayEndTime(DateUtil.now());//当前时间
		if (StrUtil.isNotBlank(holiday.getQueryKey())) {
			holiday.setQueryKey("%".concat(holiday.getQueryKey().concat("%")));
		}
		return baseMapper.getHoliday(page, holiday);
	}

	/**
	 * Prepares the filter exactly as getRecentlyHolidayList does and queries the teacher-scoped
	 * holiday list.
	 */
	@Override
	public List<HolidayVO> getHolidayListByTeacher(IPage<HolidayVO> page, HolidayVO holiday) {
		SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
		if (nowSchoolTerm != null) {
			//设置为当前学年
			String schoolYear = nowSchoolTerm.getSchoolYear();
			holiday.setSchoolYear(schoolYear);
		}
		if (StrUtil.isBlank(holiday.getIsEnable())) {
			holiday.setIsEnable("1");
		}
		holiday.setHolidayEndTime(DateUtil.now());//当前时间
		if (StrUtil.isNotBlank(holiday.getQueryKey())) {
			holiday.setQueryKey("%".concat(holiday.getQueryKey().concat("%")));
		}
		return baseMapper.getHolidayListByTeacher(page, holiday);
	}

	/**
	 * Same preparation again, feeding the teacher-scoped query for holiday leave.
	 */
	@Override
	public List<HolidayVO> getHolidayLeaveListByTeacher(IPage<HolidayVO> page, HolidayVO holiday) {
		SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
		if (nowSchoolTerm != null) {
			//设置为当前学年
			String schoolYear = nowSchoolTerm.getSchoolYear();
			holiday.setSchoolYear(schoolYear);
		}
		if (StrUtil.isBlank(holiday.getIsEnable())) {
			holiday.setIsEnable("1");
		}
		holiday.setHolidayEndTime(DateUtil.now());//当前时间
		if (StrUtil.isNotBlank(holiday.getQueryKey())) {
			holiday.setQueryKey("%".concat(holiday.getQueryKey().concat("%")));
		}
		return baseMapper.getHolidayLeaveListByTeacher(page, holiday);
	}
}
