/*
 * Contract for in-room analysis that returns untyped Maps. It is scoped by area, building, floor,
 * grade, department, major and class.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import java.util.List;
import java.util.Map;

/**
 * 在寝分析 服务类
 */
public interface IDormInRoomService {

	Map getInRoomAnalyse();

	List<Map> getInRoomByBuilding(String areaId);

	List<Map> getInRoomByFloor(Long buildingId);

	List<Map> getInRoomByGrade(String grade, String deptId, String majorId);

	List<Map> getInRoomByDept(String grade);

	List<Map> getInRoomByMajor(String grade, String deptId);

	List<Map> getInRoomByClass(String grade, String majorId);

	/**
	 * The only paged method, narrowed by a floor id and a class id.
	 */
	IPage<Map> getInRoomDetails(IPage<Map> page, Long floorId, Long classId);

}
