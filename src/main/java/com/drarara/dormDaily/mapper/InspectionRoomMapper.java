/*
 * Mapper for InspectionRoom rows with a paged query, a single-row lookup matched against a VO
 * bound as "query", and a list by inspection id.
 */
package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.InspectionRoom;
import com.drarara.dormDaily.vo.InspectionRoomVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 *  Mapper 接口
 *
 * @ClassName InspectionRoomMapper
 */
public interface InspectionRoomMapper extends BaseMapper<InspectionRoom> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inspectionRoom
	 * @return
	 */
	List<InspectionRoomVO> selectInspectionRoomPage(IPage page, @Param("query") InspectionRoomVO inspectionRoom);

    /**
     * Single result: no match gives null, and more than one matching row makes MyBatis throw.
     */
    InspectionRoomVO selectIpectionRoom(@Param("query") InspectionRoomVO inspectionRoom);

	/**
	 * Returns every row for the inspection as VOs, or an empty list when there are none.
	 */
	List<InspectionRoomVO>selectByInspectionId(Long inspectionId);
}
