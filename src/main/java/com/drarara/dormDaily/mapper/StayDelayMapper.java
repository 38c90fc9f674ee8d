/*
 * Mapper for StayDelay rows: BaseMapper CRUD, a paged query with a VO bound as "query", and a
 * detail list keyed by class id.
 */
package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.StayDelay;
import com.drarara.dormDaily.vo.StayDelayVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 *  Mapper 接口
 *
 * @ClassName StayDelayMapper
 */
public interface StayDelayMapper extends BaseMapper<StayDelay> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param stayDelay
	 * @return
	 */
	List<StayDelayVO> selectStayDelayPage(IPage page, @Param("query") StayDelayVO stayDelay);

	/**
	 * Returns a list, so a class id may yield several detail rows or an empty list.
	 */
	List<StayDelayVO> stayDelayDetail(Long classId);

}
