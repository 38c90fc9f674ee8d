/*
 * Mapper for StayHoildays rows: BaseMapper CRUD, a paged query with a VO bound as "query", and a
 * detail list keyed by class id.
 */
package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.StayHoildays;
import com.drarara.dormDaily.vo.StayHoildaysVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 假期留宿申请列表 Mapper 接口
 *
 * @ClassName StayHoildaysMapper
 */
public interface StayHoildaysMapper extends BaseMapper<StayHoildays> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param stayHoildays
	 * @return
	 */
	List<StayHoildaysVO> selectStayHoildaysPage(IPage page, @Param("query") StayHoildaysVO stayHoildays);

	/**
	 * Returns a list, so one class id may give several detail rows, or none as an empty list.
	 */
	List<StayHoildaysVO> stayHoildaysDetail(Long classId);

}
