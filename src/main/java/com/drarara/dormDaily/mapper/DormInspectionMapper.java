package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;
import java.util.Map;

/**
 * 卫生检查分析 Mapper 接口
 */
public interface DormInspectionMapper {

	/**
	 * 宿舍数、已检查宿舍数及平均分
	 */
	Map getInspectionAnalyse(String checkTime);

	/**
	 * 各楼宇检查情况
	 */
	List<Map> getInspectionByBuilding(String checkTime);

	/**
	 * 楼宇各楼层检查情况
	 */
	List<Map> getInspectionByFloor(String checkTime, String buildingId);

	/**
	 * 各学院检查情况
	 */
	List<Map> getInspectionByDept(String checkTime);

	/**
	 * 学院学生宿舍检查列表
	 */
	List<Map> getInspectionListByDept(IPage<Map> page, String checkTime, String deptId);
}
