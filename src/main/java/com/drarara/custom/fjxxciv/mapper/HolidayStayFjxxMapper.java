/*
 * MyBatis-Plus mapper over the HolidayStay entity: two paged queries share one VO filter bound as
 * "query", and getDetail fetches a single VO by id.
 */
package com.drarara.custom.fjxxciv.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.HolidayStay;
import com.drarara.dormStay.vo.HolidayStayVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 留宿登记 Mapper 接口
 */
public interface HolidayStayFjxxMapper extends BaseMapper<HolidayStay> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param holidayStay
	 * @return
	 */
	List<HolidayStayVO> selectHolidayStayPage(IPage page, @Param("query") HolidayStayVO holidayStay);
	/**
	 * Same signature as selectHolidayStayPage; the two differ only in the statement each name is
	 * bound to.
	 */
	List<HolidayStayVO> selectHolidayStayStuPage(IPage page, @Param("query") HolidayStayVO holidayStay);

	HolidayStayVO getDetail(Long id);
}
