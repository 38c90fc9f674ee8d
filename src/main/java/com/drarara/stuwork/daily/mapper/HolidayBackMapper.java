package com.drarara.stuwork.daily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.stuwork.daily.entity.HolidayBack;
import com.drarara.stuwork.daily.vo.HolidayBackVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 销假信息 Mapper 接口
 *
 */
public interface HolidayBackMapper extends BaseMapper<HolidayBack> {

	/**
	 * 查询销假信息分页
	 * @param page
	 * @param queryParam
	 * @return
	 */
	List<HolidayBackVO> selectHolidayBackPage(IPage page, @Param("query") HolidayBackVO queryParam);

	/**
	 * 获取销假信息
	 * @param id
	 * @return
	 */
	HolidayBackVO getOneDetail(Long id);

	/**
	 * 查询校历信息分页
	 * @param page
	 * @param holidayBackVO
	 * @return
	 */
    List<HolidayBackVO> selectHolidayPage(IPage<HolidayBackVO> page, @Param("query")HolidayBackVO holidayBackVO);

}
