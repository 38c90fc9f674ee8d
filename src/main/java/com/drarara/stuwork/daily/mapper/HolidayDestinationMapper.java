/*
 * MyBatis-Plus mapper for HolidayDestination rows. Beyond the inherited CRUD, its custom queries
 * take an IPage for the paging window. The filter DTO is bound as "query", so the SQL reads its
 * fields as query.xxx.
 */
package com.drarara.stuwork.daily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.stuwork.daily.dto.HolidayDestinationDTO;
import com.drarara.stuwork.daily.entity.HolidayDestination;
import com.drarara.stuwork.daily.vo.HolidayDestinationVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 目的地审核信息 Mapper 接口
 *
 */
public interface HolidayDestinationMapper extends BaseMapper<HolidayDestination> {

	/**
	 * 查询目的地审核信息分页
	 * @param page
	 * @param objectDTO
	 * @return
	 */
	List<HolidayDestinationVO> selectHolidayDestinationPage(IPage page, @Param("query") HolidayDestinationDTO objectDTO);

	/**
	 * 获取一条目的地审核详情
	 * @param id
	 * @return
	 */
	HolidayDestinationVO getOneDetailById(@Param("id") Long id);

    /**
     * Takes the same "query" DTO as selectHolidayDestinationPage but types the page as
     * HolidayDestinationVO.
     */
    List<HolidayDestinationVO> selectHolidayPage(IPage<HolidayDestinationVO> page, @Param("query")HolidayDestinationDTO objectDTO);

}
