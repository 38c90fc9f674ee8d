/*
 * Builds dormitory resource statistics from DormResourceMapper. Building, room and bed summary
 * maps are merged into one result, and then room and bed usage percentages are computed and added
 * as formatted text. Other methods choose a grade or department breakdown depending on which
 * filters are empty. Another reshapes per-grade, per-sex room and bed rows into one row per grade
 * with boy and girl columns, sorted by numeric grade.
 */
package com.drarara.dormStay.service.impl;

import com.drarara.dormStay.mapper.DormResourceMapper;
import com.drarara.dormStay.service.IDormResourceService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.stereotype.Service;

/**
 * 资源分析
 *
 */
@Service
@AllArgsConstructor
public class DormResourceServiceImpl implements IDormResourceService {
	private static final Logger log = LoggerFactory.getLogger(DormResourceServiceImpl.class);


	private DormResourceMapper dormResourceMapper;

	/**
	 * 分析资源
	 */
	@Override
	public Map getResourceStatistics() {
		Map map = new HashMap();
		Map buildingMap = dormResourceMapper.getBuildingStatistics();
		Map roomMap = dormResourceMapper.getRoomStatistics();
		Map bedMap = dormResourceMapper.getBedStatistics();
		// Merged in this order, so a key present in more than one map takes the value from the
		// later map.
		map.putAll(buildingMap);
		map.putAll(roomMap);
		map.putAll(bedMap);

		// 房间率：已住宿的房间（满床和未满床的房间）/房间总数
		double roomRate = 0;
		double bedRate = 0;
		// The ROOM_NUM > 0 check avoids dividing by zero, and with no rooms the rate stays 0.
		if (Func.isNotEmpty(roomMap) && Integer.parseInt(String.valueOf(roomMap.get("ROOM_NUM")))>0) {
			int totalRoomNum = Integer.parseInt(String.valueOf(roomMap.get("ROOM_NUM")));
			int fullNum = Integer.parseInt(String.valueOf(roomMap.get("FULL_ROOM_NUM")));
			int fewNum = Integer.parseInt(String.valueOf(roomMap.get("FEW_ROOM_NUM")));
			// Occupied rooms are the full plus the partly filled ones. For example, 40 full and 35
			// partial out of 100 gives 75.0.
			roomRate = (Double.parseDouble(String.valueOf(fullNum+fewNum)) / Double.parseDouble(String.valueOf(totalRoomNum)))*100;
		}
		// 床位率：已安排住宿的床位/可住宿床位
		if (Func.isNotEmpty(bedMap) && Integer.parseInt(String.valueOf(bedMap.get("BED_NUM")))>0){
			int bedNum = Integer.parseInt(String.valueOf(bedMap.get("BED_NUM")));
			int checkedNum = Integer.parseInt(String.valueOf(bedMap.get("CHECKED_BED_NUM")));
			// For example, 900 checked-in beds out of 1200 gives 75.0.
			bedRate = Double.parseDouble(String.valueOf(checkedNum)) / Double.parseDouble(String.valueOf(bedNum))*100;
		}
		// Both rates are stored as text with two decimals and a percent sign, for example
		// "75.00%". The decimal separator follows the default locale.
		map.put("ROOM_RATE", String.format("%.2f",roomRate)+"%");
		map.put("BED_RATE", String.format("%.2f",bedRate)+"%");
		return map;
	}

	@Override
	public List<Map> getRoomByBuilding() {
		return dormResourceMapper.getRoomByBuilding();
	}

	/**
	 * 按年级或者院系计算宿舍资源
	 */
	@Override
	public List<Map> getRoomAndBedByGrade(String grade, String deptId) {
		// If grade is empty but deptId is set, none of the three branches match, and the empty
		// list is returned.
		List<Map> list = new ArrayList<>();
		// 年级和部门都为空，查询全部
		if (StringUtil.isEmpty(grade) && StringUtil.isEmpty(deptId)){
			list = dormResourceMapper.getRoomAndBedByGrade();
		}
		// 年级不为空，部门为空 查询一级单位
		if (!StringUtil.isEmpty(grade) && StringUtil.isEmpty(deptId)){
			list = dormResourceMapper.getRoomAndBedByDept(grade);
		}
		// 年级和部门都不为空 查询二级单位
		if (!StringUtil.isEmpty(grade) && !StringUtil.isEmpty(deptId)){
			list = dormResourceMapper.getRoomAndBedByMajor(grade, deptId);
		}
		return list;
	}

	@Override
	public List<Map> getRoomAndBedByDept(String grade){
		return dormResourceMapper.getRoomAndBedByDept(grade);
	}

	@Override
	public List<Map> getRoomAndBedByMajor(String grade, String deptId) {
		return dormResourceMapper.getRoomAndBedByMajor(grade, deptId);
	}

	@Override
	public List<Map> getRoomAndBedByGradeAndSex() {
		List<Map> roomAndBedByGradeAndSex = dormResourceMapper.getRoomAndBedByGradeAndSex();

		// Rows are grouped by GRADE as text, so a missing grade groups under "null".
		Map<String, List<Map>> mapByGrade = roomAndBedByGradeAndSex.stream().collect(Collectors.groupingBy(e -> getValueByKey(e)));
		List<Map> resultList = new ArrayList<>();
		Iterator<String> it = mapByGrade.keySet().iterator();
		while(it.hasNext()){
			String key = it.next();
			List<Map> mapList = mapByGrade.get(key);
			// 单一性别
			if (!mapList.isEmpty() && mapList.size()==1){
				String studentSex = String.valueOf(mapList.get(0).get("STUDENT_SEX"));
				Map map = new HashMap();
				if ("1".equals(studentSex)){
					map.put("GRADE", key);
					map.put("BOY_ROOM_NUM", mapList.get(0).get("ROOM_NUM"));
					map.put("BOY_BED_NUM", mapList.get(0).get("BED_NUM"));
					map.put("GIRL_ROOM_NUM", "0");
					map.put("GIRL_BED_NUM", "0");
					resultList.add(map);
				}
				if ("2".equals(studentSex)){
					map.put("GRADE", key);
					map.put("BOY_ROOM_NUM", "0");
					map.put("BOY_BED_NUM", "0");
					map.put("GIRL_ROOM_NUM", mapList.get(0).get("ROOM_NUM"));
					map.put("GIRL_BED_NUM", mapList.get(0).get("BED_NUM"));
					resultList.add(map);
				}
			}
			// 混合
			if (!mapList.isEmpty() && mapList.size()>=2){
				Map map = new HashMap();
				map.put("GRADE", key);
				map.put("BOY_ROOM_NUM", mapList.get(0).get("ROOM_NUM"));
				map.put("BOY_BED_NUM", mapList.get(0).get("BED_NUM"));
				map.put("GIRL_ROOM_NUM", mapList.get(1).get("ROOM_NUM"));
				map.put("GIRL_BED_NUM", mapList.get(1).get("BED_NUM"));
				resultList.add(map);
			}
		}

		// Sorts by GRADE as an integer, so "2022" and "2021" come out as 2021 first. A non-numeric
		// grade throws NumberFormatException.
		List<Map> list = resultList.stream().sorted(Comparator.comparing(e -> Integer.parseInt(String.valueOf(e.get("GRADE"))))).collect(Collectors.toList());
		return  list;
	}
	private String getValueByKey(Map map){
		return String.valueOf(map.get("GRADE"));
	}

}
