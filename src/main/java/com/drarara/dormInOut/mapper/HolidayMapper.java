/*
 * MyBatis-Plus mapper for Holiday rows, registered under the explicit bean name
 * inoutHolidayMapper, which is the name to use when injecting it by name. It adds paged HolidayVO
 * queries and a lookup by day.
 */
package com.drarara.dormInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.Holiday;
import com.drarara.dormInOut.vo.HolidayVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 假期 Mapper 接口
 *
 */
@Repository("inoutHolidayMapper")
public interface HolidayMapper extends BaseMapper<Holiday> {

	/**
	 * 自定义分页
	 * @param page
	 * @param query
	 * @return
	 */
	List<HolidayVO> selectHolidayPage(IPage page, @Param("query") HolidayVO query);

	/**
	 * The leading IPage lets MyBatis-Plus apply the page limits and count, as in
	 * selectHolidayPage.
	 */
	List<HolidayVO> getHolidayList(IPage page,@Param("query") HolidayVO query);

	List<HolidayVO> getHolidayListByTeacher(IPage page, @Param("query") HolidayVO query);

	List<HolidayVO> getHolidayLeaveListByTeacher(IPage page, @Param("query") HolidayVO query);

	List<HolidayVO> getHolidayByDay(@Param("day") String day);
}
