/*
 * Inspection analysis keyed by a token string. It returns untyped maps overall, by building, by
 * floor within a building, by dept, or as one dept's paged list.
 */
package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;
import java.util.Map;

public interface IDormInspectionService {

	// 通过查寝信息获取分析信息
	Map getInspectionAnalyse(String token);

	List<Map> getInspectionByBuilding(String token);

	List<Map> getInspectionByFloor(String token,String buildingId);

	// 获取各部们宿舍检查情况
	List<Map> getInspectionByDept(String token);

	// 通过部门查看学生情况
	IPage<Map> getInspectionListByDept(IPage<Map> page,String token,String deptId);
}
