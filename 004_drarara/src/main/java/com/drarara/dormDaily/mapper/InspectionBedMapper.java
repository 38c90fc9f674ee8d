/*
 * Mapper for InspectionBed records. It combines BaseMapper CRUD with a data-scoped page query and
 * lookups by inspection, bed and room ids.
 */
package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.InspectionBed;
import com.drarara.dormDaily.vo.InspectionBedVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

/**
 *  Mapper 接口
 *
 * @ClassName InspectionBedMapper
 */
public interface InspectionBedMapper extends BaseMapper<InspectionBed> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inspectionBed
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<InspectionBedVO> selectInspectionBedPage(IPage page, @Param("query") InspectionBedVO inspectionBed);

    /**
     * Takes primitive longs, so a null Long from a caller fails on unboxing before the query runs.
     * Returns null when no row matches and throws if several match.
     */
    InspectionBed selectByInspectionId(long inspectionId, long bedId);

	/**
	 * The two unannotated ids reach the SQL by position as param1 and param2.
	 */
	List<InspectionBedVO> queryByRoomId(Long aLong,Long inspectionId);

	List<InspectionBedVO>  queryStuBedByRoomId(Long checkRoomId);
}
