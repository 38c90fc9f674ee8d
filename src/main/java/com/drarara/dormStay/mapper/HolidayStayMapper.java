/*
 * MyBatis-Plus mapper for HolidayStay registrations, with two paged VO queries, a detail by
 * application id, holiday bed info and a lookup by student ids.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.HolidayStay;
import com.drarara.dormStay.vo.HolidayBedsVO;
import com.drarara.dormStay.vo.HolidayStayVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 假期留宿登记 Mapper 接口
 *
 */
public interface HolidayStayMapper extends BaseMapper<HolidayStay> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param holidayStay
	 * @return
	 */
	List<HolidayStayVO> selectHolidayStayPage(IPage page, @Param("query") HolidayStayVO holidayStay);

	/**
	 * A second paged query over the same VO type, bound under the same name query.
	 */
	List<HolidayStayVO> selectHolidayStayStuPage(IPage page, @Param("query") HolidayStayVO holidayStay);

	/**
	 * Returns one VO for applyTableId, giving null when nothing matches and an exception when
	 * several rows do.
	 */
	HolidayStayVO getDetail(Long applyTableId);

	/**
	 * 假期留宿床位信息
	 */
	List<HolidayBedsVO> getHolidayBeds();

	/**
	 * 通过学生ID查询假期留宿信息
	 */
	List<HolidayStayVO> getHolidayStayByStuIds(List<Long> studentIds);
}
