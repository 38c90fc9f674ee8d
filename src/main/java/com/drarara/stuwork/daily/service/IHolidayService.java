/*
 * Service contract for Holiday rows on top of BasicService CRUD. Every query takes a page window
 * and a HolidayVO filter.
 */
package com.drarara.stuwork.daily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.stuwork.daily.entity.Holiday;
import com.drarara.stuwork.daily.vo.HolidayVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 校历信息 服务类
 *
 */
public interface IHolidayService extends BasicService<Holiday> {

	/**
	 * Returns an IPage, unlike the list methods below.
	 */
	IPage<HolidayVO> selectHolidayPage(IPage<HolidayVO> page, HolidayVO holiday);


	/**
	 * Takes a page for its window, yet returns a plain list without page totals.
	 */
	List<HolidayVO> getRecentlyHolidayList(IPage<HolidayVO> page, HolidayVO holiday);

	List<HolidayVO> getRecentlyHoliday(IPage<HolidayVO> page, HolidayVO holiday);

	List<HolidayVO> getHolidayListByTeacher(IPage<HolidayVO> page, HolidayVO holiday);

	List<HolidayVO> getHolidayLeaveListByTeacher(IPage<HolidayVO> page, HolidayVO holiday);

}
