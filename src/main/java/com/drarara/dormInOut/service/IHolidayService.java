/*
 * Service contract for Holiday records over BasicService. It exposes paged and teacher-scoped
 * HolidayVO lists and a check of whether a given day falls in a valid holiday or weekend.
 */
package com.drarara.dormInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.Holiday;
import com.drarara.dormInOut.vo.HolidayVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 假期 服务类
 *
 */
public interface IHolidayService extends BasicService<Holiday> {

	IPage<HolidayVO> selectHolidayPage(IPage<HolidayVO> page, HolidayVO holiday);

	/**
	 * Returns a plain List although it takes a page, so callers get records only and no total
	 * count from this method.
	 */
	List<HolidayVO> getRecentlyHolidayList(IPage<HolidayVO> page, HolidayVO holidayVO);

	List<HolidayVO> getHolidayListByTeacher(IPage<HolidayVO> page, HolidayVO holidayVO);

	List<HolidayVO> getHolidayLeaveListByTeacher(IPage<HolidayVO> page, HolidayVO holidayVO);

	/**
	 * 判断这个日期是否在有效的假期或周末
	 * @param currentDay
	 * @return
	 */
	List<HolidayVO> getHolidayByDay(String currentDay);
}
