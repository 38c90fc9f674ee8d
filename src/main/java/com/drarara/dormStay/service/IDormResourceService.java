/*
 * Contract for resource statistics returning untyped Maps, some filtered by grade and department
 * id Strings.
 */
package com.drarara.dormStay.service;

import java.util.List;
import java.util.Map;

/**
 * 宿舍资源统计 服务类
 */
public interface IDormResourceService {

	Map getResourceStatistics();

	List<Map> getRoomByBuilding();

	List<Map> getRoomAndBedByGrade(String grade, String deptId);

	List<Map> getRoomAndBedByDept(String grade);

	List<Map> getRoomAndBedByMajor(String grade, String deptId);

	List<Map> getRoomAndBedByGradeAndSex();

}
