/*
 * Serves check-in occupancy figures by calling DormInRoomMapper queries. Two dispatcher methods
 * choose the breakdown level from which filter arguments are blank or empty, and the rest pass
 * their arguments straight through. The mapper arrives through the Lombok-generated all-args
 * constructor.
 */
package com.drarara.dormStay.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.mapper.DormInRoomMapper;
import com.drarara.dormStay.service.IDormInRoomService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.stereotype.Service;

/**
 * 入住分析
 *
 */
@Service
@AllArgsConstructor
public class DormInRoomServiceImpl implements IDormInRoomService {
	private static final Logger log = LoggerFactory.getLogger(DormInRoomServiceImpl.class);


	private DormInRoomMapper dormInRoomMapper;

	@Override
	public Map getInRoomAnalyse() {
		return  dormInRoomMapper.getInRoomAnalyse();
	}

	/**
	 * 按楼栋 楼层入住
	 * areaId为空时按楼栋入住，否则按楼层入住
	 */
	@Override
	public List<Map> getInRoomByBuilding(String areaId) {
		List<Map> list=new ArrayList<>();
		// A null, empty or whitespace areaId gives the per-building view. Any other value must
		// parse as a Long and selects that building's per-floor view.
		if(StringUtil.isBlank(areaId)){
			list=dormInRoomMapper.getInRoomByBuilding();
		}else{
			list=dormInRoomMapper.getInRoomByFloor(Long.valueOf(areaId));
		}
		return list;
	}

	@Override
	public List<Map> getInRoomByFloor(Long buildingId) {
		return dormInRoomMapper.getInRoomByFloor(buildingId);
	}

	/**
	 * 按年级 院系 专业 班级入住
	 */
	@Override
	public List<Map> getInRoomByGrade(String grade, String deptId, String majorId) {
		List<Map> list = new ArrayList<>();
		// Checked in priority order: without a grade, all grades are shown, and majorId wins over
		// deptId. For example, grade "2021", deptId "3" and majorId "7" gives the class breakdown
		// for major 7. isEmpty treats a whitespace-only value as present.
		if (StringUtil.isEmpty(grade)){
			list = dormInRoomMapper.getInRoomByGrade();
		}else if (!StringUtil.isEmpty(majorId)){
			list = dormInRoomMapper.getInRoomByClass(grade, majorId);
		}else if (!StringUtil.isEmpty(deptId)){
			list = dormInRoomMapper.getInRoomByMajor(grade, deptId);
		}else{
			list = dormInRoomMapper.getInRoomByDept(grade);
		}
		return list;
	}


	@Override
	public List<Map> getInRoomByDept(String grade) {
		return dormInRoomMapper.getInRoomByDept(grade);
	}

	@Override
	public List<Map> getInRoomByMajor(String grade, String deptId) {
		return dormInRoomMapper.getInRoomByMajor(grade, deptId);
	}

	@Override
	public List<Map> getInRoomByClass(String grade, String majorId) {
		return dormInRoomMapper.getInRoomByClass(grade, majorId);
	}

	@Override
	public IPage<Map> getInRoomDetails(IPage<Map> page, Long floorId, Long classId) {
		// The mapper pages with the given page, and its rows become the page's records.
		return page.setRecords(dormInRoomMapper.getInRoomDetails(page, floorId,classId));
	}

}
