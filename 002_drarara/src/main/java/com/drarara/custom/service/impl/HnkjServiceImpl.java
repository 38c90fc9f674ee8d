/*
 * Builds dormitory resource statistics for an area and department. queryResourceDetail merges
 * student counts, the building count and room and bed totals from three mapper queries into one
 * detail object. queryBuildingList gives each building its matching department rows and their
 * student total. Both methods only read through HnkjMapper.
 */
package com.drarara.custom.service.impl;

import com.drarara.custom.mapper.HnkjMapper;
import com.drarara.custom.service.HnkjService;
import com.drarara.dormStay.vo.BuildingDeptVO;
import com.drarara.dormStay.vo.ResourceBedVO;
import com.drarara.dormStay.vo.ResourceBuildingVO;
import com.drarara.dormStay.vo.ResourceDetailVO;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 自定义实现类
 *
 */
@Slf4j
@Service
@AllArgsConstructor
public class HnkjServiceImpl implements HnkjService {

	@Autowired
	private HnkjMapper hnkjMapper;

	@Override
	public ResourceDetailVO queryResourceDetail(String areaId, String deptId) {
		ResourceDetailVO vo = hnkjMapper.queryStuInfo(areaId, deptId);
		// Unassigned students are the total minus the checked-in bed count from queryStuInfo; this
		// must run before that count is overwritten below with the room-and-bed figure.
		vo.setWrzrs(vo.getZrs() - vo.getCheckInBedsNum().intValue());
		int buildingNum = hnkjMapper.queryBuildingNum(areaId, deptId);
		vo.setBuildingNum(buildingNum);
		ResourceBedVO resourceBedVO = hnkjMapper.getResourceRoomAndBed(areaId, deptId);
		vo.setFullRoomsNum(resourceBedVO.getFullRooms());
		vo.setAvailableRoomsNum(resourceBedVO.getAvailableRooms());
		vo.setEmptyRoomsNum(resourceBedVO.getEmptyRooms());
		// The room total is the sum of the three room states, e.g. 3 full + 5 available + 2 empty
		// = 10.
		vo.setRoomsNum(resourceBedVO.getFullRooms() + resourceBedVO.getAvailableRooms() + resourceBedVO.getEmptyRooms());
		vo.setBedsNum(resourceBedVO.getBeds());
		vo.setCheckInBedsNum(resourceBedVO.getCheckInBeds());
		// Empty beds are all beds minus occupied ones, e.g. 40 - 31 = 9.
		vo.setEmptyBedsNum(resourceBedVO.getBeds() - resourceBedVO.getCheckInBeds());
		return vo;
	}

	@Override
	public List<ResourceBuildingVO> queryBuildingList(Long areaId, Long deptId) {
		List<ResourceBuildingVO> buildingList = hnkjMapper.getBuilding(areaId, deptId);
		// Department rows for every building are fetched once and matched in memory, so each
		// building scans the whole list.
		List<BuildingDeptVO> deptList = hnkjMapper.getBuildingDeptByBuidling(areaId, deptId);
		for (ResourceBuildingVO vo : buildingList) {
			List<BuildingDeptVO> newDeptList = new ArrayList<>();
			int stuNum = 0;
			for (BuildingDeptVO newVo : deptList) {
				// A building with no matching row keeps an empty list and a student count of 0.
				if (vo.getAreaId().equals(newVo.getBuildingId())) {
					newDeptList.add(newVo);
					stuNum += newVo.getStudents();
				}
			}
			vo.setBuildingDeptList(newDeptList);
			vo.setStuNum(stuNum);
		}
		return buildingList;
	}

}
