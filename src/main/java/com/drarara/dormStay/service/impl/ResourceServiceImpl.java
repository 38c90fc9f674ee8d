/*
 * Builds dormitory resource views for an area: a summary of room and bed counts, a garden list
 * with buildings or units and their per-department student counts nested inside, and selectable
 * trees of areas, floors and rooms. Every figure and raw list comes from the injected student-bed
 * service, and this class only combines them. Trees start from areas whose parent id is 0, then
 * nest three more area levels under them by parent id. Floor and room trees first build the area
 * tree, then attach floors under areas and rooms under floors. The current user's role name
 * decides which checked-in counts are shown.
 */
package com.drarara.dormStay.service.impl;

import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.feign.IAreasClient;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormStay.constant.TreeConstant;
import com.drarara.dormStay.service.IResourceService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.BuildingDeptVO;
import com.drarara.dormStay.vo.ResourceBedVO;
import com.drarara.dormStay.vo.ResourceBuildingVO;
import com.drarara.dormStay.vo.ResourceDetailVO;
import com.drarara.dormStay.vo.ResourceGardenVO;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.node.TreeNode;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ResourceServiceImpl implements IResourceService {
	@Autowired
	private IAreasClient areasClient;
	/**
	 * Supplies every count, list and tree source row used in this class.
	 */
	@Autowired
	private IStudentbedService studentbedService;
	/**
	 * Used only by queryResourceDetail, for its two resource checks.
	 */
	@Autowired
	private IUserBuildingService userBuildingService;

	@Override
	public ResourceDetailVO queryResourceDetail(Long areaId) {
		ResourceDetailVO vo = new ResourceDetailVO();
		int buildingNum = 0;
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		// When the area's building list is non-empty this condition holds, so buildingNum becomes
		// that list's size; an empty list leaves it at 0 whichever branch is taken.
		if(studentbedService.getBuildingByAreaId(areaId).size() > 0 || SecureUtil.getUser().getRoleName().equals("student_worker")
			|| SecureUtil.getUser().getRoleName().equals("dept_manager") || SecureUtil.getUser().getRoleName().equals("headmaster")
			|| SecureUtil.getUser().getRoleName().equals("administrator") || SecureUtil.getUser().getRoleName().equals("tutor")
			|| SecureUtil.getUser().getRoleName().equals("school_manger")|| SecureUtil.getUser().getRoleName().equals("student_manager")
			|| SecureUtil.getUser().getRoleName().equals("student_person")|| SecureUtil.getUser().getRoleName().equals("schoolroom_manger")
			|| (resRoleCount > 0 && resCount > 0) ){
			buildingNum =  studentbedService.getBuildingByAreaId(areaId).size();
		}
		vo.setBuildingNum(buildingNum);
		ResourceBedVO resourceBedVO = studentbedService.getResourceRoomAndBed(areaId);
		Integer otherKindRooms = studentbedService.queryOtherKingRooms(areaId);
		vo.setFullRoomsNum(resourceBedVO.getFullRooms());
		vo.setAvailableRoomsNum(resourceBedVO.getAvailableRooms());
		vo.setEmptyRoomsNum(resourceBedVO.getEmptyRooms());
		vo.setBedsNum(resourceBedVO.getBeds());
		// For dept_manager, headmaster and tutor, the checked-in figures come from the role-scoped
		// getResourceBedByRole query; every other role gets the area-wide figures from
		// resourceBedVO.
		if(SecureUtil.getUser().getRoleName().equals("dept_manager") ||
			SecureUtil.getUser().getRoleName().equals("headmaster") || SecureUtil.getUser().getRoleName().equals("tutor")){
			ResourceBedVO resBedVO = studentbedService.getResourceBedByRole(areaId);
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
		// Other beds are those neither checked in nor empty, e.g. 100 beds, 70 checked in and 20
		// empty give 10. This always uses the area-wide checked-in count, even when role-scoped
		// counts were shown above.
		vo.setOtherBeds(resourceBedVO.getBeds() - resourceBedVO.getCheckInBeds() - resourceBedVO.getEmptyBeds());
		vo.setUseBeds(resourceBedVO.getCheckInBeds());
		vo.setEmptyBedsNum(resourceBedVO.getEmptyBeds());
		vo.setOtherRooms(otherKindRooms);
		// The total adds the other-kind rooms to the student rooms, e.g. 40 + 5 = 45, while
		// stuRooms keeps only the 40.
		vo.setRoomsNum(resourceBedVO.getRooms() + otherKindRooms);
		vo.setStuRooms(resourceBedVO.getRooms());
		return vo;
	}



	/**
	 * Level "1" nests buildings under each garden and level "0" nests units; any other level
	 * returns the garden rows with no nested list set. A blank level is chosen from the data: unit
	 * level when queryUnitBuild reports at least one unit, otherwise building level.
	 */
	@Override
	public List<ResourceGardenVO> queryGardenList(Long areaId, Long deptId, String buildingSex, String level, String grade, String nation) {
		if (StringUtil.isBlank(level)) {
			Integer unitNum = studentbedService.queryUnitBuild(areaId);
			if (unitNum > 0) {
				level = "0";
			} else {
				level = "1";
			}
		}
		List<ResourceGardenVO> list = studentbedService.getGardenResource(areaId, deptId, buildingSex, grade, nation);
		switch (level) {
			case "1":
				List<ResourceBuildingVO> buildingList = studentbedService.getBuildingByGarden(areaId, deptId, buildingSex, grade, nation);

				List<BuildingDeptVO> deptList = studentbedService.getBuildingDeptByBuidling(areaId);
				// Each building collects the department rows whose building id equals its area id
				// and sums their students, e.g. rows of 30 and 12 give stuNum 42.
				for (ResourceBuildingVO vo : buildingList) {
					List<BuildingDeptVO> newDeptList = new ArrayList<>();
					int stuNum = 0;
					for (BuildingDeptVO newVo : deptList) {
						if (vo.getAreaId().equals(newVo.getBuildingId())) {
							newDeptList.add(newVo);
							stuNum += newVo.getStudents();
						}
					}
					vo.setBuildingDeptList(newDeptList);
					vo.setStuNum(stuNum);
				}
				// A garden receives the buildings whose garden id equals its own; a building whose
				// garden is not in the list is attached nowhere.
				list.stream().forEach(vo -> {
					List<ResourceBuildingVO> newBuildingList = new ArrayList<>();
					buildingList.stream().forEach(newVo -> {
						if (vo.getGardenId().equals(newVo.getGardenId())) {
							newBuildingList.add(newVo);
						}
					});
					vo.setBuildingList(newBuildingList);
				});
				break;
			case "0":
				list.stream().forEach(unitVo -> {
					// The unit and dept-by-unit lists are fetched again for every garden, and each
					// garden receives only the units whose garden id equals its own. Units of other
					// gardens are discarded for that garden.
					List<ResourceBuildingVO> unitList = studentbedService.getUnitByBuilding(areaId, deptId, buildingSex, grade, nation);
					List<BuildingDeptVO> unitDeptList = studentbedService.getBuildingDeptByUnit(areaId);
					for (ResourceBuildingVO vo : unitList) {
						List<BuildingDeptVO> newDeptList = new ArrayList<>();
						int stuNum = 0;
						for (BuildingDeptVO newVo : unitDeptList) {
							// Units are matched on the row's unit id, where the building branch
							// matches on building id.
							if (vo.getAreaId().equals(newVo.getUnitId())) {
								newDeptList.add(newVo);
								stuNum += newVo.getStudents();
							}
						}
						vo.setBuildingDeptList(newDeptList);
						vo.setStuNum(stuNum);
					}
					unitVo.setBuildingList(unitList.stream()
						.filter(unit -> unitVo.getGardenId().equals(unit.getGardenId()))
						.collect(Collectors.toList()));
				});
				break;
			default: break;
		}
		return list;
	}

	/**
	 * Fills only the full, available and empty room counts; every other field of the returned
	 * object keeps its default.
	 */
	@Override
	public ResourceDetailVO queryBuildingDetail(Long areaId) {
		ResourceDetailVO vo = new ResourceDetailVO();
		ResourceBedVO resourceBedVO = studentbedService.getResourceRoomAndBed(areaId);
		vo.setFullRoomsNum(resourceBedVO.getFullRooms());
		vo.setAvailableRoomsNum(resourceBedVO.getAvailableRooms());
		vo.setEmptyRoomsNum(resourceBedVO.getEmptyRooms());
		return vo;
	}


	/**
	 * Same root-and-nesting assembly as queryAreasTree, but built from the rows of
	 * queryBuildingTree.
	 */
	@Override
	public List<ResourceTreeVO> getDormBuildingTree() {
		List<Areas> areasList = studentbedService.queryBuildingTree();
		List<Areas> campusList = areasList.stream()
			.filter(areas -> areas.getParentId().equals(0L))
			.collect(Collectors.toList());
		// 处理其他层级的楼栋
		List<ResourceTreeVO> result = new ArrayList<>();
		campusList.forEach(areas -> {
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			treeNode.setTitle(areas.getAreaName());
			appendParkToCampusTree(areasList,treeNode);
			result.add(treeNode);
		});
		return result;
	}

	/**
	 * Same assembly again, built from queryAllBuildingTree.
	 */
	@Override
	public List<ResourceTreeVO> getBuildingTree() {
		List<Areas> areasList = studentbedService.queryAllBuildingTree();
		List<Areas> campusList = areasList.stream()
			.filter(areas -> areas.getParentId().equals(0L))
			.collect(Collectors.toList());
		// 处理其他层级的楼栋
		List<ResourceTreeVO> result = new ArrayList<>();
		campusList.forEach(areas -> {
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			treeNode.setTitle(areas.getAreaName());
			appendParkToCampusTree(areasList,treeNode);
			result.add(treeNode);
		});
		return result;
	}

	/**
	 * levelType sets the depth: areas only, areas plus floors, or areas, floors and rooms. An
	 * unknown value returns an empty list, and a null one throws NullPointerException.
	 */
	@Override
	public List<ResourceTreeVO> getDormTree(String type, String levelType) {
		List<ResourceTreeVO> result = new ArrayList<>();
		if (levelType.equals("areas")) {
			result = queryAreasTree(type);
		} else if (levelType.equals("rooms")) {
			result = queryRoomsTree(type);
		} else if (levelType.equals("floors")) {
			result = queryFloorsTree(type);
		}
		return result;
	}

	/**
	 * The floor tree is built first, and it builds the area tree itself, so one call loads areas,
	 * floors and rooms before each room is placed.
	 */
	private List<ResourceTreeVO> queryRoomsTree(String type) {
		List<Rooms> roomsList = studentbedService.queryRoomsTree(type);
		List<ResourceTreeVO> floorTree = queryFloorsTree(type);
		roomsList.forEach(rooms -> appendRoomToFloorTree(rooms,(List) floorTree));
		return floorTree;
	}

	private List<ResourceTreeVO> queryFloorsTree(String type) {
		List<Floors> floorList = studentbedService.queryFloorsTree(type);
		List<ResourceTreeVO> areaTree = queryAreasTree(type);
		floorList.forEach(floors -> appendFloorToAreaTree(floors,(List) areaTree));
		return areaTree;
	}

	private List<ResourceTreeVO> queryAreasTree(String type) {
		List<Areas> areasList = studentbedService.queryAreasTree(type);
		List<Areas> campusList = areasList.stream()
			.filter(areas -> areas.getParentId().equals(0L))
			.collect(Collectors.toList());
		// 处理其他层级的楼栋
		List<ResourceTreeVO> result = new ArrayList<>();
		campusList.forEach(areas -> {
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			treeNode.setTitle(areas.getAreaName());
			appendParkToCampusTree(areasList,treeNode);
			result.add(treeNode);
		});
		return  result;
	}

	/**
	 * The full list is scanned once per parent node, so children keep the list's order. Cost grows
	 * with the number of nodes times the list size.
	 */
	private void appendParkToCampusTree(List<Areas> areasList, ResourceTreeVO parentNode) {
		for (int i=0; i < areasList.size(); i++){
			Areas areas = areasList.get(i);
			if(areas.getParentId().equals(parentNode.getId())){
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				treeNode.setTitle(areas.getAreaName());
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
				appendBuildingToParkTree(areasList,treeNode);
			}
		}
	}

	private void appendBuildingToParkTree(List<Areas> areasList, ResourceTreeVO parentNode) {
		for (int i=0; i < areasList.size(); i++){
			Areas areas = areasList.get(i);
			if(areas.getParentId().equals(parentNode.getId())){
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				treeNode.setTitle(areas.getAreaName());
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
				appendUnitToBuildingTree(areasList,treeNode);
			}
		}
	}

	/**
	 * Units are the deepest area level added; rows below a unit are not placed in the tree.
	 */
	private void appendUnitToBuildingTree(List<Areas> areasList, ResourceTreeVO parentNode) {
		for (int i=0; i < areasList.size(); i++){
			Areas areas = areasList.get(i);
			if(areas.getParentId().equals(parentNode.getId())){
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				treeNode.setTitle(areas.getAreaName());
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
			}
		}
	}

	/**
	 * A room goes under every node at this level whose id equals the room's floor id. If no node
	 * at this level has that id, the search repeats on each node's children. All room nodes share
	 * the LEVEL_ROOM key, not their own id.
	 */
	private void appendRoomToFloorTree(Rooms rooms, List<? extends TreeNode> floorTree) {
		// The ids at this level are gathered once, so the deeper search is skipped as soon as any
		// node here matches.
		List<Long> floorIds = floorTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		floorTree.forEach(treeNode -> {
			if(treeNode.getId().equals(rooms.getFloorId())){
				ResourceTreeVO floorsNode = new ResourceTreeVO();
				floorsNode.setTitle(rooms.getRoomName());
				floorsNode.setValue(rooms.getId());
				floorsNode.setId(rooms.getId());
				floorsNode.setKey(TreeConstant.LEVEL_ROOM);
				floorsNode.setLevel("LEVEL_ROOM");
				floorsNode.setParentId(rooms.getFloorId());
				treeNode.getChildren().add(floorsNode);
			} else {
				if (!floorIds.contains(rooms.getFloorId())) {
					if (treeNode.getChildren().size() > 0) {
						// The copied list holds the same node objects, so children added during
						// the deeper search land in the real tree.
						appendRoomToFloorTree(rooms,(List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()));
					}
				}
			}
		});
	}

	/**
	 * Same level-by-level search as for rooms, e.g. a floor whose area id names a building is not
	 * found among the campus ids. It is therefore looked for under each campus's parks, and then
	 * under their buildings, until a node id matches.
	 */
	private void appendFloorToAreaTree(Floors floors, List<? extends TreeNode> areaTree) {
		List<Long> areaIds =  areaTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		areaTree.forEach(treeNode -> {
			if (treeNode.getId().equals(floors.getAreaId())) {
				ResourceTreeVO floorsNode = new ResourceTreeVO();
				floorsNode.setTitle(floors.getFloorName());
				floorsNode.setValue(floors.getId());
				floorsNode.setId(floors.getId());
				floorsNode.setKey(TreeConstant.LEVEL_FLOOR);
				floorsNode.setLevel("LEVEL_FLOOR");
				floorsNode.setParentId(floors.getAreaId());
				treeNode.getChildren().add(floorsNode);
			} else {
				if (!areaIds.contains(floors.getAreaId())) {
						if (treeNode.getChildren().size() > 0) {
							appendFloorToAreaTree(floors,(List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()));
						}
					}
				}
		});
	}

}
