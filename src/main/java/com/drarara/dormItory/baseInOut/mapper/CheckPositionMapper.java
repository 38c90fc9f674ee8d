/*
 * MyBatis mapper for check positions, adding the paged search, the per-user position lookup and
 * the list query on top of BaseMapper's CRUD.
 */
package com.drarara.dormItory.baseInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormItory.baseInOut.entity.CheckPosition;
import com.drarara.dormItory.baseInOut.vo.CheckPositionVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CheckPositionMapper extends BaseMapper<CheckPosition> {

	List<CheckPositionVO> selectPositionPage(IPage page, @Param("query") CheckPositionVO checkPosition);

	/**
	 * Its SQL is not annotated here, so parameter binding depends on the mapping configuration.
	 */
	CheckPositionVO getCheckPosition(Long userId,String userCode);

	List<CheckPositionVO> getPositionList(@Param("query")StudentbedVO positionVO);

}
