/*
 * Serves hygiene inspection statistics by passing each request straight to DormInspectionMapper.
 * It offers an overall summary and breakdowns by building, by floor within one building and by
 * department, each for a check time string. It also returns a paged dormitory list for one
 * department.
 */
package com.drarara.dormDaily.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.mapper.DormInspectionMapper;
import com.drarara.dormDaily.service.IDormInspectionService;

import lombok.AllArgsConstructor;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 卫生检查分析 服务实现类
 */
@Service
@AllArgsConstructor
public class DormInspectionServiceImpl implements IDormInspectionService {

	private final DormInspectionMapper dormInspectionMapper;

	@Override
	public Map getInspectionAnalyse(String checkTime) {
		return dormInspectionMapper.getInspectionAnalyse(checkTime);
	}

	@Override
	public List<Map> getInspectionByBuilding(String checkTime) {
		return dormInspectionMapper.getInspectionByBuilding(checkTime);
	}

	@Override
	public List<Map> getInspectionByFloor(String checkTime, String buildingId) {
		return dormInspectionMapper.getInspectionByFloor(checkTime, buildingId);
	}

	@Override
	public List<Map> getInspectionByDept(String checkTime) {
		return dormInspectionMapper.getInspectionByDept(checkTime);
	}

	@Override
	public IPage<Map> getInspectionListByDept(IPage<Map> page, String checkTime, String deptId) {
		// The page is passed to the mapper so MyBatis-Plus can paginate that query, and the
		// returned rows become this page's records.
		return page.setRecords(dormInspectionMapper.getInspectionListByDept(page, checkTime, deptId));
	}
}
