/*
 * Contract for stay statistics returning untyped Maps or lists of Maps. Only
 * getWelDeptSexDormStudentList takes an argument.
 */
package com.drarara.dormStay.service;

import java.util.List;
import java.util.Map;

/**
 * 住宿统计 服务类
 */
public interface IDormStayService {

	Map getDormStay();

	List<Map> getNumByDept();

	List<Map> getDormAndStayOutByDept();

	Map getGradeNumList();

	List<Map> getSexNumList();

	List<Map> getClassNumList();

	List<Map<String, String>> getParkStudentList();

	List<Map> getDeptStudentList();

	List<Map<String, String>> getDeptSexDormStudentList();

	/**
	 * The only method here that takes an argument, a Long areaId.
	 */
	List<Map<String, String>> getWelDeptSexDormStudentList(Long areaId);

	List<Map> getDeptNoDormStudentList();

}
