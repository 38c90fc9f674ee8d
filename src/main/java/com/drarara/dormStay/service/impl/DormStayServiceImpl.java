/*
 * Reads pre-aggregated dormitory and student counts from DormStayMapper as loosely typed maps and
 * reshapes some of them for the caller, while the other methods pass mapper results straight
 * through. getDormStay merges four statistics maps into one, getGradeNumList pivots per-grade
 * department counts into a grade-by-department matrix, and getSexNumList folds per-sex rows into
 * one row per department. The two department student lists get a per-department grade breakdown
 * attached. The class keeps no mutable state; both collaborators arrive through the Lombok
 * all-args constructor.
 */
package com.drarara.dormStay.service.impl;

import com.drarara.dormStay.mapper.DormStayMapper;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IDormStayService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class DormStayServiceImpl implements IDormStayService {

	private static final Logger log = LoggerFactory.getLogger(DormStayServiceImpl.class);

	private DormStayMapper dormStayMapper;

	/**
	 * Used only to obtain the room restriction passed with the area filter in
	 * getWelDeptSexDormStudentList.
	 */
	private IDormRoleService dormRoleService;

	@Override
	public Map getDormStay(){
		// The maps are merged in this order, so a key returned by two queries keeps the later
		// value: bed statistics beat room, room beats casual, casual beats student.
		Map map = new HashMap();
		map.putAll(dormStayMapper.getStudentStatistics());
		map.putAll(dormStayMapper.getCasualStatistics());
		map.putAll(dormStayMapper.getRoomStatistics());
		map.putAll(dormStayMapper.getBedStatistics());
		return map;
	}

	@Override
	public List<Map> getNumByDept() {

		return dormStayMapper.getNumByDept();
	}

	@Override
	public List<Map> getDormAndStayOutByDept() {

		return dormStayMapper.getDormAndStayOutByDept();
	}

	@Override
	public Map getGradeNumList() {
		List<Map<String, String>> allDeptList = dormStayMapper.getAllDeptList();
		List<Map> gradeNumList = dormStayMapper.getGradeNumList();
		Map<String, List<Map>> map = gradeNumList.stream().collect(Collectors.groupingBy(this::getGradeValueByKey));
		// Copies the groups into a LinkedHashMap in ascending string order of grade, which fixes
		// the order of gradeList and of the rows in dataList.
		final Map<String, List<Map>> gradeMap =
				map.entrySet().stream()
						.sorted(Map.Entry.comparingByKey())
						.collect(Collectors.toMap(
								Map.Entry::getKey,
								Map.Entry::getValue,
								(oldValue, newValue) -> oldValue,
								LinkedHashMap::new));

		List<List<String>> dataList = new ArrayList<>();
		List<String> deptList = new ArrayList<>();
		List<String> gradeList = new ArrayList<>();
		for (Map<String, String> dept: allDeptList) {
			deptList.add(dept.get("DEPT_NAME"));
		}
		// Builds one row per grade with one cell per department, in getAllDeptList order, writing
		// "0" where the grade has no count. Example: departments D1, D2 and rows {GRADE 2021, D1,
		// NUM 5}, {GRADE 2020, D2, NUM 3} give gradeList [2020, 2021] and dataList [[0, 3], [5,
		// 0]].
		for (String key : gradeMap.keySet()) {
			gradeList.add(key);
			List<String> gradeDataList = new ArrayList<>();
			List<Map> deptMapList = map.get(key);
			for (Map<String, String> dept: allDeptList) {
				boolean flag = false;
				for (Map deptMap: deptMapList) {
					// DEPT_ID values are compared with equals, so both queries must return the
					// same Java type for a match.
					if (deptMap.get("DEPT_ID").equals(dept.get("DEPT_ID"))) {
						flag = true;
						gradeDataList.add(String.valueOf(deptMap.get("NUM")));
					}
				}
				if (!flag) {
					gradeDataList.add("0");
				}
			}
			dataList.add(gradeDataList);
		}
		Map resultMap = new HashMap();
		resultMap.put("dataList", dataList);
		resultMap.put("deptList", deptList);
		resultMap.put("gradeList", gradeList);
		return resultMap;
	}

	@Override
	public List<Map> getSexNumList() {
		List<Map> sexNumList = dormStayMapper.getSexNumList();
		// Groups rows by the String form of DEPT_ID; the grouping promises no order, so resultList
		// need not follow the query's row order.
		Map<String, List<Map>> deptMap = sexNumList.stream().collect(Collectors.groupingBy(this::getDeptValueByKey));
		List<Map> resultList = new ArrayList<>();
		for (String key : deptMap.keySet()) {
			List<Map> sexList = deptMap.get(key);
			// A department with one row has only one sex present, so the other count is set to the
			// string "0"; a SEX other than "1" or "2" adds nothing for that department.
			if (!sexList.isEmpty() && sexList.size() == 1) {
				String sex = String.valueOf(sexList.get(0).get("SEX"));
				Map map = new HashMap();
				if ("1".equals(sex)) {
					map.put("DEPT_NAME", sexList.get(0).get("DEPT_NAME"));
					map.put("BOY_NUM", sexList.get(0).get("NUM"));
					map.put("GIRL_NUM", "0");
					resultList.add(map);
				}
				if ("2".equals(sex)) {
					map.put("DEPT_NAME", sexList.get(0).get("DEPT_NAME"));
					map.put("BOY_NUM", "0");
					map.put("GIRL_NUM", sexList.get(0).get("NUM"));
					resultList.add(map);
				}
			}
			// With several rows, NUM goes to BOY_NUM for SEX "1" and to GIRL_NUM for "2", and a
			// sex with no row leaves its key absent. Example: rows (dept 7, SEX 1, NUM 10) and
			// (dept 7, SEX 2, NUM 12) give one map with BOY_NUM 10 and GIRL_NUM 12.
			if (!sexList.isEmpty() && sexList.size() >= 2) {
				Map map = new HashMap();
				map.put("DEPT_NAME", sexList.get(0).get("DEPT_NAME"));
				for (Map sexMap : sexList) {
					if ("1".equals(String.valueOf(sexMap.get("SEX")))) {
						map.put("BOY_NUM", sexMap.get("NUM"));
					}
					if ("2".equals(String.valueOf(sexMap.get("SEX")))) {
						map.put("GIRL_NUM", sexMap.get("NUM"));
					}
				}
				resultList.add(map);
			}
		}
		return resultList;
	}

	@Override
	public List<Map> getClassNumList() {

		return dormStayMapper.getClassNumList();
	}

	@Override
	public List<Map<String, String>> getParkStudentList() {
		return dormStayMapper.getParkStudentList();
	}

	@Override
	public List<Map> getDeptStudentList() {
		List<Map> deptStudentList = dormStayMapper.getDeptStudentList();
		List<Map<String, String>> deptGradeStudentList = dormStayMapper.getDeptGradeStudentList();
		Map<String, List<Map<String, String>>> gradeMap = deptGradeStudentList.stream()
				.collect(Collectors.groupingBy(this::getDeptValueByKey));
		for (Map map: deptStudentList) {
			// The id is turned into a String so it meets the grouping keys. Departments with a
			// null id or no grade rows get no GRADE_STU_LIST, and the mapper's rows are changed in
			// place and returned.
			if (map.get("DEPT_ID") != null && gradeMap.keySet().contains(String.valueOf(map.get("DEPT_ID")))) {
				List<Map<String, String>> gradeStuList = gradeMap.get(String.valueOf(map.get("DEPT_ID")));
				map.put("GRADE_STU_LIST", gradeStuList);
			}
		}
		return deptStudentList;
	}

	@Override
	public List<Map<String, String>> getDeptSexDormStudentList() {
		return dormStayMapper.getDeptSexDormStudentList();
	}

	@Override
	public List<Map<String, String>> getWelDeptSexDormStudentList(Long areaId) {
		String rooms = dormRoleService.getRoleRooms();
		return dormStayMapper.getWelDeptSexDormStudentList(areaId,rooms);
	}

	@Override
	public List<Map> getDeptNoDormStudentList() {
		List<Map> deptNoDormStudentList = dormStayMapper.getDeptNoDormStudentList();
		List<Map<String, String>> deptGradeNoDormStudentList = dormStayMapper.getDeptGradeNoDormStudentList();
		Map<String, List<Map<String, String>>> gradeMap = deptGradeNoDormStudentList.stream()
				.collect(Collectors.groupingBy(this::getDeptValueByKey));
		for (Map map: deptNoDormStudentList) {
			if (map.get("DEPT_ID") != null && gradeMap.keySet().contains(String.valueOf(map.get("DEPT_ID")))) {
				List<Map<String, String>> gradeStuList = gradeMap.get(String.valueOf(map.get("DEPT_ID")));
				map.put("GRADE_STU_LIST", gradeStuList);
			}
		}
		return deptNoDormStudentList;
	}

	private String getGradeValueByKey(Map map){
		return  String.valueOf(map.get("GRADE"));
	}

	private String getDeptValueByKey(Map map){
		return  String.valueOf(map.get("DEPT_ID"));
	}
}
