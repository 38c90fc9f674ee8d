/*
 * Declares MyBatis-Plus data access for CivilizedBatch records: inherited BaseMapper CRUD plus
 * custom statements bound by method name, covering a paged VO query, lookups by id or building id,
 * item-name resolution and building-to-department data.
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
 * 内务批次维护 Mapper 接口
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
	List<CivilizedBatchVO> selectCivilizedBatchPage(
		IPage page, @Param("query") CivilizedBatchVO civilizedBatch);

	/**
	 * This method has a single argument, so the statement may refer to the id under any name.
	 * MyBatis returns an empty list, not null, when no row matches.
	 */
	List<CivilizedBatch> selectEnableList(Long id);

	List<CivilizedBatch> findBatch(String buildingId);

	/**
	 * The lone List argument is exposed to the statement under the names list and collection, and
	 * each matching row yields one String.
	 */
	List<String> getItemName(List<Long> checkName);

	/**
	 * Each row comes back as a map from column label to value, typed here as String.
	 */
	List<Map<String, String>> itemList();

	BuildingDeptVO queryBuilding(String buildingId);
}
