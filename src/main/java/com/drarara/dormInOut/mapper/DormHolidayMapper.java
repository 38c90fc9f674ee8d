package com.drarara.dormInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.DormHoliday;
import com.drarara.dormInOut.vo.DormHolidayVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 节假日表 Mapper 接口
 *
 */
public interface DormHolidayMapper extends BaseMapper<DormHoliday> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param dormHoliday
	 * @return
	 */
	List<DormHolidayVO> selectHolidayPage(IPage page, @Param("query") DormHolidayVO dormHoliday);

	/**
	 * 查询节假日登记信息
	 *
	 * @param page
	 * @param query
	 * @return
	 */
	List<DormHolidayVO> getHolidayList(IPage page, @Param("query") DormHolidayVO query);

	/**
	 * 查询节假日登记信息
	 *
	 * @param page
	 * @param query
	 * @return
	 */
	List<DormHolidayVO> getHolidayListByTeacher(IPage page, @Param("query") DormHolidayVO query);

	/**
	 * 查询请假休假信息
	 * @param page
	 * @param query
	 * @return
	 */
	List<DormHolidayVO> getHolidayLeaveListByTeacher(IPage page, @Param("query") DormHolidayVO query);

	/**
	 * 查询当天节假日
	 *
	 * @param day
	 * @return
	 */
	List<DormHolidayVO> getHolidayByDay(@Param("day") String day);

}
