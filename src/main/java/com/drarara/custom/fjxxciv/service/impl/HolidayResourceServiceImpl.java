/*
 * Supplies the resource dashboard figures and the garden/building/unit lists for holiday stays.
 * Bed and room occupancy come from the holiday stay service, while the resource trees and the
 * unit-structure check are delegated to the daily dormitory services. queryResourceDetail collects
 * room and bed counts for an area and picks a role-scoped check-in figure for some roles.
 * queryGardenList nests buildings or units under their gardens, each with per-department student
 * totals. The class keeps no state beyond its injected services.
 */
package com.drarara.custom.fjxxciv.service.impl;

import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.custom.fjxxciv.service.IHolidayResourceService;
import com.drarara.custom.fjxxciv.service.IHolidayStudentbedService;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormStay.service.IResourceService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.BuildingDeptVO;
import com.drarara.dormStay.vo.ResourceBedVO;
import com.drarara.dormStay.vo.ResourceBuildingVO;
import com.drarara.dormStay.vo.ResourceDetailVO;
import com.drarara.dormStay.vo.ResourceGardenVO;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * 假期留宿资源 服务实现类（与日常资源相同，床位占用取假期留宿）
 */
@Service
public class HolidayResourceServiceImpl implements IHolidayResourceService {

	/**
	 * This is the source of all holiday counts and garden lists; the daily studentbedService is
	 * used only to decide whether an area is built from units.
	 */
	@Autowired
	private IHolidayStudentbedService holidayStudentbedService;
	@Autowired
	private IStudentbedService studentbedService;
	@Autowired
	private IResourceService resourceService;
	@Autowired
	private IUserBuildingService userBuildingService;

	@Override
	public ResourceDetailVO queryResourceDetail(Long areaId) {
		ResourceDetailVO vo = new ResourceDetailVO();
		int buildingNum = 0;
		// Both checks run on every call, and they matter only together: each must be positive to
		// grant the building count to a role not in the list below.
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		// The current user must be present with a role name, because equals is called on that role
		// name directly.
		String roleName = SecureUtil.getUser().getRoleName();
		// buildingNum is set to the number of holiday buildings in the area when the area has any,
		// when the role is one of those listed, or when both resource checks are positive;
		// otherwise it stays 0.
		if (holidayStudentbedService.getBuildingByAreaId(areaId).size() > 0 || roleName.equals("student_worker")
			|| roleName.equals("dept_manager") || roleName.equals("headmaster")
			|| roleName.equals("administrator") || roleName.equals("tutor")
			|| roleName.equals("school_manger") || roleName.equals("student_manager")
			|| roleName.equals("student_person") || roleName.equals("schoolroom_manger")
			|| (resRoleCount > 0 && resCount > 0)) {
			buildingNum = holidayStudentbedService.getBuildingByAreaId(areaId).size();
		}
		vo.setBuildingNum(buildingNum);
		// Most of the totals below come from resourceBedVO; otherKindRooms counts rooms of other
		// kinds and only feeds the room totals.
		ResourceBedVO resourceBedVO = holidayStudentbedService.getResourceRoomAndBed(areaId);
		Integer otherKindRooms = holidayStudentbedService.queryOtherKingRooms(areaId);
		vo.setFullRoomsNum(resourceBedVO.getFullRooms());
		vo.setAvailableRoomsNum(resourceBedVO.getAvailableRooms());
		vo.setEmptyRoomsNum(resourceBedVO.getEmptyRooms());
		vo.setBedsNum(resourceBedVO.getBeds());
		// Department managers, headmasters and tutors get check-in bed counts from the role-scoped
		// query; every other role gets the area-wide counts.
		if (roleName.equals("dept_manager") || roleName.equals("headmaster") || roleName.equals("tutor")) {
			ResourceBedVO resBedVO = holidayStudentbedService.getResourceBedByRole(areaId);
			vo.setCheckInBedsNum(resBedVO.getCheckInBeds());
			vo.setCheckInBoyBedsNum(resBedVO.getCheckInBoyBeds());
			vo.setCheckInGirlBedsNum(resBedVO.getCheckInGirlBeds());
		} else {
			vo.setCheckInBedsNum(resourceBedVO.getCheckInBeds());
			vo.setCheckInBoyBedsNum(resourceBedVO.getCheckInBoyBeds());
			vo.setCheckInGirlBedsNum(resourceBedVO.getCheckInGirlBeds());
		}
		vo.setPresortBeds(resourceBedVO.getPresortBeds());
		vo.setCasualstayBeds(resourceBedVO.getCasualstayBeds());
		// Other beds are what is left after check-ins and empty beds; for example, 200 beds with
		// 150 checked in and 30 empty gives 20. This figure always uses the area-wide check-in
		// count, even for the scoped roles above.
		vo.setOtherBeds(resourceBedVO.getBeds() - resourceBedVO.getCheckInBeds() - resourceBedVO.getEmptyBeds());
		vo.setUseBeds(resourceBedVO.getCheckInBeds());
		vo.setEmptyBedsNum(resourceBedVO.getEmptyBeds());
		vo.setOtherRooms(otherKindRooms);
		// For example, 80 student rooms plus 5 rooms of other kinds gives 85 in total, while
		// stuRooms keeps the 80.
		vo.setRoomsNum(resourceBedVO.getRooms() + otherKindRooms);
		vo.setStuRooms(resourceBedVO.getRooms());
		return vo;
	}

	@Override
	public ResourceDetailVO queryBuildingDetail(Long buildingId) {
		ResourceDetailVO vo = new ResourceDetailVO();
		// The building id goes to the same lookup that the area detail uses, and only the three
		// room-status counts are filled in; every other field of the result stays unset.
		ResourceBedVO resourceBedVO = holidayStudentbedService.getResourceRoomAndBed(buildingId);
		vo.setFullRoomsNum(resourceBedVO.getFullRooms());
		vo.setAvailableRoomsNum(resourceBedVO.getAvailableRooms());
		vo.setEmptyRoomsNum(resourceBedVO.getEmptyRooms());
		return vo;
	}

	/**
	 * Tree lookups come from the daily resource service, not from holiday stay data.
	 */
	@Override
	public List<ResourceTreeVO> getBuildingTree() {
		return resourceService.getBuildingTree();
	}

	@Override
	public List<ResourceGardenVO> queryGardenList(Long areaId, Long deptId, String buildingSex, String level, String grade, String nation) {
		// When no level is given, level 0 (units) is chosen if the area has any unit buildings and
		// level 1 (buildings) if it has none; for example, queryUnitBuild returning 3 selects 0.
		if (StringUtil.isBlank(level)) {
			Integer unitNum = studentbedService.queryUnitBuild(areaId);
			if (unitNum > 0) {
				level = "0";
			} else {
				level = "1";
			}
		}
		// Gardens are fetched for every level; for any level other than "0" or "1" they are
		// returned without building lists.
		List<ResourceGardenVO> list = holidayStudentbedService.getGardenResource(areaId, deptId, buildingSex, grade, nation);
		switch (level) {
			case "1":
				// Buildings and their department breakdown are each fetched once and then matched
				// in memory.
				List<ResourceBuildingVO> buildingList = holidayStudentbedService.getBuildingByGarden(areaId, deptId, buildingSex, grade, nation);
				List<BuildingDeptVO> deptList = holidayStudentbedService.getBuildingDeptByBuidling(areaId);
				for (ResourceBuildingVO vo : buildingList) {
					List<BuildingDeptVO> newDeptList = new ArrayList<>();
					int stuNum = 0;
					// A department row belongs to a building when its buildingId equals the
					// building's areaId, and stuNum adds up those rows; for example, rows of 40
					// and 25 students give 65.
					for (BuildingDeptVO newVo : deptList) {
						if (vo.getAreaId().equals(newVo.getBuildingId())) {
							newDeptList.add(newVo);
							stuNum += newVo.getStudents();
						}
					}
					vo.setBuildingDeptList(newDeptList);
					vo.setStuNum(stuNum);
				}
				// Each garden receives the buildings whose gardenId matches its own; a building
				// that matches no garden does not appear in the result.
				list.forEach(vo -> {
					List<ResourceBuildingVO> newBuildingList = new ArrayList<>();
					buildingList.forEach(newVo -> {
						if (vo.getGardenId().equals(newVo.getGardenId())) {
							newBuildingList.add(newVo);
						}
					});
					vo.setBuildingList(newBuildingList);
				});
				break;
			case "0":
				list.forEach(unitVo -> {
					// At unit level, units are matched to department rows by unitId and to the
					// current garden by gardenId, in the same way buildings are at level 1.
					List<ResourceBuildingVO> unitList = holidayStudentbedService.getUnitByBuilding(areaId, deptId, buildingSex, grade, nation);
					List<BuildingDeptVO> unitDeptList = holidayStudentbedService.getBuildingDeptByUnit(areaId);
					for (ResourceBuildingVO vo : unitList) {
						List<BuildingDeptVO> newDeptList = new ArrayList<>();
						int stuNum = 0;
						for (BuildingDeptVO newVo : unitDeptList) {
							if (vo.getAreaId().equals(newVo.getUnitId())) {
								newDeptList.add(newVo);
								stuNum += newVo.getStudents();
							}
						}
						vo.setBuildingDeptList(newDeptList);
						vo.setStuNum(stuNum);
					}
					List<ResourceBuildingVO> gardenUnitList = new ArrayList<>();
					unitList.forEach(newVo -> {
						if (unitVo.getGardenId().equals(newVo.getGardenId())) {
							gardenUnitList.add(newVo);
						}
					});
					unitVo.setBuildingList(gardenUnitList);
				});
				break;
			default:
				break;
		}
		return list;
	}

	@Override
	public List<ResourceTreeVO> getDormBuildingTree() {
		return resourceService.getDormBuildingTree();
	}

	/**
	 * The filtering by area and garden happens entirely in the daily resource service.
	 */
	@Override
	public List<ResourceTreeVO> getDormTree(String areOneId, String gardenId) {
		return resourceService.getDormTree(areOneId, gardenId);
	}
}
