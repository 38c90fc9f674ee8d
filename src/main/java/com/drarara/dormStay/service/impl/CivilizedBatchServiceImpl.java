/*
 * Serves civilized-dorm batch records through the CivilizedBatch mapper. Paging fills each row's
 * item names from its comma-separated condition ids. Scope checks compare comma-separated building
 * ids against the scopes of enabled batches, and findBatch picks the batch whose scope lists a
 * given building.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.CivilizedBatch;
import com.drarara.dormStay.mapper.CivilizedBatchMapper;
import com.drarara.dormStay.service.ICivilizedBatchService;
import com.drarara.dormStay.vo.BuildingDeptVO;
import com.drarara.dormStay.vo.CivilizedBatchVO;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.utils.Func;
import org.springframework.stereotype.Service;

/**
 * 批次管理 服务实现类
 *
 */
@Service
public class CivilizedBatchServiceImpl extends BasicServiceImpl<CivilizedBatchMapper, CivilizedBatch> implements ICivilizedBatchService {

	@Override
	public IPage<CivilizedBatchVO> selectCivilizedBatchPage(IPage<CivilizedBatchVO> page, CivilizedBatchVO civilizedBatch) {
		// Wraps the key in % for a LIKE match and writes it back into the caller's VO, so reusing
		// that object wraps the key again.
		if (StrUtil.isNotBlank(civilizedBatch.getQueryKey())) {
			civilizedBatch.setQueryKey("%" + civilizedBatch.getQueryKey() + "%");
		}
		List<CivilizedBatchVO> list = baseMapper.selectCivilizedBatchPage(page, civilizedBatch);
		// Runs one mapper lookup per record to fill its item name.
		list.stream().forEach(vo -> vo.setItemName(getItemName(vo.getConditionItem())));
		return page.setRecords(list);
	}

	private String getItemName(String conditionItem) {
		// Condition ids such as "3,7" become the list [3, 7], and the names the mapper returns for
		// them are joined with "、".
		return baseMapper.getItemName(Func.toLongList(conditionItem)).stream().collect(Collectors.joining("、"));
	}

	@Override
	public int checkScope(String batchScope) {
		// Gathers the trimmed entries of every enabled batch scope into one set; batches with a
		// null scope add nothing.
		List<CivilizedBatch> batchList = baseMapper.selectEnableList();
		Set<String> scopeIds = new HashSet<>();
		for(CivilizedBatch batch : batchList) {
			if (batch.getBatchScope() != null) {
				for (String id : batch.getBatchScope().split(",")) {
					scopeIds.add(id.trim());
				}
			}
		}

		// For enabled scopes "12, 15" and "20" with input "12,13,20", the result is 2. A null
		// batchScope throws on split.
		int result = 0;
		// Each entry is compared as a whole against the entries of all enabled batch scopes.
		for(int i=0;i<batchScope.split(",").length;i++) {
			if(scopeIds.contains(batchScope.split(",")[i].trim())) {
				result++;
			}
		}
		return result;

	}

	@Override
	public List<CivilizedBatch> getBatchList() {
		return baseMapper.selectEnableList();
	}

	@Override
	public CivilizedBatch findBatch(Long buildingId) {
		// Uses a LIKE match on the building id as text, then keeps only batches whose scope
		// contains the id as a whole entry.
		String key = "%" + String.valueOf(buildingId) + "%";
		// A pattern like "%12%" also matches scopes holding 112 or 120, which is why the
		// whole-entry filter follows.
		List<CivilizedBatch> batchList = baseMapper.findBatch(key);
		batchList = batchList.stream().filter(b -> b.getBatchScope() != null
				&& Arrays.stream(b.getBatchScope().split(",")).map(String::trim).anyMatch(String.valueOf(buildingId)::equals))
				.collect(Collectors.toList());
		// Returns the first remaining batch in mapper order, or null when none lists the building.
		if(batchList.size()>0) {
			return batchList.get(0);
		}
		return null;
	}

	@Override
	public List<Map<String, String>> itemList() {
		return baseMapper.itemList();
	}

	@Override
	public BuildingDeptVO queryBuilding(String buildingId) {
		return baseMapper.queryBuilding(buildingId);
	}
}
