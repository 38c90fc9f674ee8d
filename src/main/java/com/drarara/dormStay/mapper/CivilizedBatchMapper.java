/*
 * MyBatis-Plus mapper for CivilizedBatch score settings, with a paged VO query and lookups for
 * enabled batches, names, items and one building.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.CivilizedBatch;
import com.drarara.dormStay.vo.BuildingDeptVO;
import com.drarara.dormStay.vo.CivilizedBatchVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 文明寝室分值设置 Mapper 接口
 *
 */
public interface CivilizedBatchMapper extends BaseMapper<CivilizedBatch> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param civilizedBatch
	 * @return
	 */
	List<CivilizedBatchVO> selectCivilizedBatchPage(IPage page, @Param("query") CivilizedBatchVO civilizedBatch);
	List<CivilizedBatch> selectEnableList();

	List<CivilizedBatch> findBatch(String name);

	/**
	 * Returns one String per row for the given list of Long ids.
	 */
	List<String> getItemName(List<Long> list);

	List<Map<String, String>> itemList();

	/**
	 * buildingId is a String here and the result is a single VO, so several matching rows make
	 * MyBatis throw.
	 */
	BuildingDeptVO queryBuilding(String buildingId);
}
