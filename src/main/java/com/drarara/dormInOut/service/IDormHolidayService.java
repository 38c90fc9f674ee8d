package com.drarara.dormInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.DormHoliday;
import com.drarara.dormInOut.vo.DormHolidayVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 假期日历 服务类
 *
 */
public interface IDormHolidayService extends BasicService<DormHoliday> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param holidayVO
	 * @return
	 */
	IPage<DormHolidayVO> selectHolidayPage(IPage<DormHolidayVO> page, DormHolidayVO holidayVO);

	/**
	 * 获取最近假期日历
	 * @param page
	 * @param holidayVO
	 * @return
	 */
	List<DormHolidayVO> getRecentlyHolidayList(IPage<DormHolidayVO> page, DormHolidayVO holidayVO);

	/**
	 * 当前用户辅导员/班主任的假期列表
	 * @param page
	 * @param holidayVO
	 * @return
	 */
	List<DormHolidayVO> getHolidayListByTeacher(IPage<DormHolidayVO> page, DormHolidayVO holidayVO);

	/**
	 * 当前用户辅导员/班主任的请假假期列表
	 * @param page
	 * @param holidayVO
	 * @return
	 */
	List<DormHolidayVO> getHolidayLeaveListByTeacher(IPage<DormHolidayVO> page, DormHolidayVO holidayVO);

	/**
	 * 根据日期查询假期列表
	 * @param day
	 * @return
	 */
	List<DormHolidayVO> getHolidayByDay(String day);
}
