/*
 * Service for CivilizedBatch records: a paged VO query, a batch list, a lookup of one batch by id,
 * an item list of string maps and a building lookup returning a BuildingDeptVO.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.CivilizedBatch;
import com.drarara.dormStay.vo.BuildingDeptVO;
import com.drarara.dormStay.vo.CivilizedBatchVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;

public interface ICivilizedBatchService extends BasicService<CivilizedBatch> {

	IPage<CivilizedBatchVO> selectCivilizedBatchPage(IPage<CivilizedBatchVO> page, CivilizedBatchVO civilizedBatch);

	/**
	 * Returns an int for the given code, so callers get a number back rather than the matching
	 * rows.
	 */
	int checkScope(String code);

    List<CivilizedBatch> getBatchList();

    CivilizedBatch findBatch(Long batchId);

    List<Map<String, String>> itemList();

    /**
     * Takes the building id as a String, unlike the Long batch id used by findBatch.
     */
    BuildingDeptVO queryBuilding(String buildingId);
}
