/*
 * MyBatis-Plus mapper for Holiday rows. Every custom query takes an IPage window plus a HolidayVO
 * filter bound as "query", and returns HolidayVO rows.
 */
package com.drarara.stuwork.daily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.stuwork.daily.entity.Holiday;
import com.drarara.stuwork.daily.vo.HolidayVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 校历信息 Mapper 接口
 *
 */
public interface HolidayMapper extends BaseMapper<Holiday> {

	/**
	 * 查询分页
	 * @param pageS
	 * @param r
	 * @return
	 */
	List<HolidayVO> selectHolidayPage(IPage pageS, @Param("query") HolidayVO r);

	/**
	 * The service's getRecentlyHolidayList passes straight through to this query.
	 */
	List<HolidayVO> getHolidayList(IPage pageS, @Param("query")  HolidayVO r);
	List<HolidayVO> getHoliday(IPage pageS, @Param("query")  HolidayVO r);
	/**
	 * The two teacher queries share the same filter shape.
	 */
	List<HolidayVO> getHolidayListByTeacher(IPage pageS, @Param("query")  HolidayVO r);
	List<HolidayVO> getHolidayLeaveListByTeacher(IPage pageS, @Param("query")  HolidayVO r);

}
