/*
 * Serves dormitory resource statistics and trees: a room and bed summary for an area, a garden
 * list with buildings or units and their per-department student counts, and area, floor or room
 * trees. Every figure comes from the injected student-bed service, and the methods here only
 * combine and reshape it. Area trees take rows with parent id 0 as roots and attach three more
 * levels by matching parent ids. Floor and room trees reuse the area tree and graft each floor,
 * then each room, onto the node whose id equals its parent id, so areas must be built before
 * floors and floors before rooms.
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
	@Autowired
	private IStudentbedService studentbedService;
	@Autowired
	private IUserBuildingService userBuildingService;

	/**
	 * Builds the area summary from one aggregate bed query plus a separate count of rooms with
	 * other layouts.
	 */
	@Override
	public ResourceDetailVO queryResourceDetail(Long areaId) {
		ResourceDetailVO vo = new ResourceDetailVO();
		//查询校区下的楼栋数量
		int buildingNum = 0;
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		// Buildings are counted when the area has any, when the current user's role name is
		// dept_manager, headmaster, administrator or tutor, or when both resource counts above are
		// positive; otherwise buildingNum stays 0.
		if (studentbedService.getBuildingByAreaId(areaId).size() > 0 || SecureUtil.getUser().getRoleName().equals("dept_manager") || SecureUtil.getUser().getRoleName().equals("headmaster") || SecureUtil.getUser().getRoleName().equals("administrator") || SecureUtil.getUser().getRoleName().equals("tutor") || ( resRoleCount > 0 && resCount > 0) ) {
			buildingNum = studentbedService.getBuildingByAreaId(areaId).size();
		}
		vo.setBuildingNum(buildingNum);
		//查询缺省布局房间床位数量
		ResourceBedVO resourceBedVO = studentbedService.getResourceRoomAndBed(areaId);
		//查询其他布局房间数量
		Integer otherKindRooms = studentbedService.queryOtherKingRooms(areaId);
		// Total rooms adds other-layout rooms to default-layout rooms, e.g. 40 + 3 gives 43.
		vo.setRoomsNum(resourceBedVO.getRooms() + otherKindRooms);
		vo.setFullRoomsNum(resourceBedVO.getFullRooms());
		vo.setAvailableRoomsNum(resourceBedVO.getAvailableRooms());
		vo.setEmptyRoomsNum(resourceBedVO.getEmptyRooms());
		vo.setBedsNum(resourceBedVO.getBeds());
		vo.setCheckInBedsNum(resourceBedVO.getCheckInBeds());
		vo.setPresortBeds(resourceBedVO.getPresortBeds());
		vo.setCasualstayBeds(resourceBedVO.getCasualstayBeds());
		// Beds that are neither checked in nor empty, e.g. 100 beds with 60 checked in and 30
		// empty give 10 other beds.
		vo.setOtherBeds(resourceBedVO.getBeds() - resourceBedVO.getCheckInBeds() - resourceBedVO.getEmptyBeds());
		vo.setUseBeds(resourceBedVO.getCheckInBeds());
		vo.setEmptyBedsNum(resourceBedVO.getEmptyBeds());
		// Other rooms are other-layout rooms plus default-layout rooms without beds, e.g. 3 + 2
		// gives 5.
		Integer otherRooms = otherKindRooms + resourceBedVO.getNoBedRooms();
		vo.setOtherRooms(otherRooms);
		return vo;

	}

	/**
	 * Returns an area's gardens filtered by department and building sex, with buildings (level
	 * "1") or units (level "0") attached under each garden; any other level returns the gardens
	 * with no child list set.
	 */
	@Override
	public List<ResourceGardenVO> queryGardenList(Long areaId, Long deptId, String buildingSex, String level) {
		// A blank level falls back to buildings.
		if (StringUtil.isBlank(level)){
			level = "1";
		}
		List<ResourceGardenVO> list = studentbedService.getGardenResource(areaId, deptId, buildingSex);
		switch (level){
			//楼栋
			case "1":
				List<ResourceBuildingVO> buildingList = studentbedService.getBuildingByGarden(areaId, deptId, buildingSex);
				// Department rows for the whole area, matched to buildings in memory below.
				List<BuildingDeptVO> deptList = studentbedService.getBuildingDeptByBuidling(areaId);
				for (ResourceBuildingVO vo : buildingList) {
					List<BuildingDeptVO> newDeptList = new ArrayList<>();
					int stuNum = 0;
					for (BuildingDeptVO newVo : deptList) {
						// A building's areaId is compared with the row's buildingId; e.g. rows of
						// 12 and 8 students for one building give stuNum 20, and a building with
						// no rows gets an empty list and 0.
						if (vo.getAreaId().equals(newVo.getBuildingId())) {
							newDeptList.add(newVo);
							stuNum += newVo.getStudents();
						}
					}
					vo.setBuildingDeptList(newDeptList);
					vo.setStuNum(stuNum);
				}
				//校区下的园区
				list.stream().forEach(vo -> {
					List<ResourceBuildingVO> newBuildingList = new ArrayList<>();
					buildingList.stream().forEach(newVo -> {
						// Each building lands under the garden with the same gardenId; a garden
						// with no match gets an empty list.
						if (vo.getGardenId().equals(newVo.getGardenId()) ){
							newBuildingList.add(newVo);
						}
					});
					vo.setBuildingList(newBuildingList);
				});
				break;
				//单元
			case "0":
				// Units are fetched once per garden with the same arguments, then each garden
				// keeps only the units whose gardenId matches its own.
				list.stream().forEach(unitVo -> {
					List<ResourceBuildingVO> unitList = studentbedService.getUnitByBuilding(areaId, deptId, buildingSex);
					List<BuildingDeptVO> unitDeptList = studentbedService.getBuildingDeptByUnit(areaId);
					for (ResourceBuildingVO vo : unitList) {
						List<BuildingDeptVO> newDeptList = new ArrayList<>();
						int stuNum = 0;
						for (BuildingDeptVO newVo : unitDeptList) {
							// Same matching as for buildings, but against the row's unitId.
							if (vo.getAreaId().equals(newVo.getUnitId())) {
								newDeptList.add(newVo);
								stuNum += newVo.getStudents();
							}
						}
						vo.setBuildingDeptList(newDeptList);
						vo.setStuNum(stuNum);
					}
					// The filter makes a new list per garden, while the unit objects in it are the
					// ones filled in above.
					unitVo.setBuildingList(unitList.stream().filter(u -> unitVo.getGardenId().equals(u.getGardenId())).collect(Collectors.toList()));
				});
				break;
		}
		return list;
	}

	/**
	 * Reuses the area aggregate query with a building id and copies only the full, available and
	 * empty room counts; the other fields stay unset.
	 */
	@Override
	public ResourceDetailVO queryBuildingDetail(Long buildingId) {
		ResourceDetailVO vo = new ResourceDetailVO();
		ResourceBedVO resourceBedVO = studentbedService.getResourceRoomAndBed(buildingId);
		vo.setFullRoomsNum(resourceBedVO.getFullRooms());
		vo.setAvailableRoomsNum(resourceBedVO.getAvailableRooms());
		vo.setEmptyRoomsNum(resourceBedVO.getEmptyRooms());
		return vo;
	}

	@Override
	public List<ResourceTreeVO> getDormBuildingTree(){
		List<Areas> areasList = studentbedService.queryBuildingTree();
		// Rows with parent id 0 become roots, and each root starts a walk that attaches up to
		// three more levels by parent id; rows deeper than that are not placed in the tree.
		List<Areas> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());

		List<ResourceTreeVO> result = new ArrayList<>();
		campusList.forEach(areas -> {
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			treeNode.setTitle(areas.getAreaName());
			appendParkToCampusTree(areasList, treeNode);
			result.add(treeNode);
		});
		return result;
	}

	/**
	 * Same tree shape as above, built from the query over all buildings.
	 */
	@Override
	public List<ResourceTreeVO> getBuildingTree(){
		List<Areas> areasList = studentbedService.queryAllBuildingTree();
		List<Areas> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());

		List<ResourceTreeVO> result = new ArrayList<>();
		campusList.forEach(areas -> {
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			treeNode.setTitle(areas.getAreaName());
			appendParkToCampusTree(areasList, treeNode);
			result.add(treeNode);
		});
		return result;
	}

	/**
	 * Each deeper level first builds the shallower tree, so "rooms" builds floors, which builds
	 * areas; an unmatched levelType returns an empty list.
	 */
	@Override
	public List<ResourceTreeVO> getDormTree(String type,String levelType) {
		List<ResourceTreeVO> result = new ArrayList<>();

		if (levelType.equals("areas")) {
			result= queryAreasTree(type);
		}
		else if (levelType.equals("rooms")) {
			result=queryRoomsTree(type);
		}
		else if (levelType.equals("floors")) {
			result =  queryFloorsTree(type);
		}
		return  result;
	}
	/**
	 * Rooms are grafted one by one onto the floor tree, which is returned with them in place.
	 */
	private  List<ResourceTreeVO> queryRoomsTree(String type){
		List<Rooms> roomsList = studentbedService.queryRoomsTree(type);
		List<ResourceTreeVO> floorTree = queryFloorsTree(type);
		roomsList.forEach(rooms -> {
			appendRoomToFloorTree(rooms, floorTree);
		});

		return floorTree;
	}
	private  List<ResourceTreeVO> queryFloorsTree(String type){
		List<Floors> floorList = studentbedService.queryFloorsTree(type);
		List<ResourceTreeVO> areaTree = queryAreasTree(type);
		floorList.forEach(floors -> {
			appendFloorToAreaTree(floors, areaTree);
		});

		return areaTree;
	}
	/**
	 * Key, value and id of each area node all carry the area id.
	 */
	private  List<ResourceTreeVO> queryAreasTree(String type){
		List<Areas> areasList = studentbedService.queryAreasTree(type);
		List<Areas> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());

		List<ResourceTreeVO> result = new ArrayList<>();
		campusList.forEach(areas -> {
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			treeNode.setTitle(areas.getAreaName());
			appendParkToCampusTree(areasList, treeNode);
			result.add(treeNode);
		});
		return result;
	}
	/**
	 * Scans the whole list for each parent, so every row whose parentId equals the node's id
	 * becomes a child, in list order.
	 */
	private void appendParkToCampusTree(List<Areas> areasList, ResourceTreeVO parentNode) {
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				treeNode.setTitle(areas.getAreaName());
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
				appendBuildingToParkTree(areasList, treeNode);
			}
		}
	}

	private void appendBuildingToParkTree(List<Areas> areasList, ResourceTreeVO parentNode) {
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				treeNode.setTitle(areas.getAreaName());
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
				appendUnitToBuildingTree(areasList, treeNode);
			}
		}
	}

	/**
	 * Deepest area level: matching rows are added without searching for their own children.
	 */
	private void appendUnitToBuildingTree(List<Areas> areasList, ResourceTreeVO parentNode) {
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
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
	 * Searches the tree level by level for the room's floor: a node at this level with that id
	 * gets a room node added to its children, and only when no node at this level has that id does
	 * it descend into each node's children. The children are copied into a new list, but the nodes
	 * are shared, so additions reach the original tree. A room whose floor appears nowhere in the
	 * tree is not added.
	 */
	private void appendRoomToFloorTree(Rooms rooms, List<? extends TreeNode> floorTree) {
		List<Long> floorIds = floorTree.stream().map(treeNode -> {
			return treeNode.getId();
		}).collect(Collectors.toList());

		floorTree.forEach(treeNode -> {
			if (treeNode.getId().equals(rooms.getFloorId())) {
				TreeNode floorsNode = new TreeNode();
				floorsNode.setTitle(rooms.getRoomName());
				floorsNode.setValue(rooms.getId());
				floorsNode.setId(rooms.getId());
				// The key holds the room level constant rather than an id, unlike area nodes.
				floorsNode.setKey(TreeConstant.LEVEL_ROOM);
				floorsNode.setParentId(rooms.getFloorId());
				treeNode.getChildren().add(floorsNode);
			} else {
				if (!floorIds.contains(rooms.getFloorId()) && treeNode.getChildren().size() > 0) {
					appendRoomToFloorTree(rooms, treeNode.getChildren().stream().map(iNode -> {
						return iNode;
					}).collect(Collectors.toList()));
				}
			}
		});
	}
	/**
	 * Same level-by-level search as for rooms, keyed on the floor's areaId and tagging the new
	 * node with the floor level constant.
	 */
	private void appendFloorToAreaTree(Floors floors, List<? extends TreeNode> areaTree) {
		List<Long> areaIds = areaTree.stream().map(treeNode -> {
			return treeNode.getId();
		}).collect(Collectors.toList());

		areaTree.forEach(treeNode -> {
			if (treeNode.getId().equals(floors.getAreaId())) {
				TreeNode floorsNode = new TreeNode();
				floorsNode.setTitle(floors.getFloorName());
				floorsNode.setValue(floors.getId());
				floorsNode.setId(floors.getId());
				floorsNode.setKey(TreeConstant.LEVEL_FLOOR);
				floorsNode.setParentId(floors.getAreaId());
				treeNode.getChildren().add(floorsNode);
			} else {
				if (!areaIds.contains(floors.getAreaId()) && treeNode.getChildren().size() > 0) {
					appendFloorToAreaTree(floors, treeNode.getChildren().stream().map(iNode -> {
						return iNode;
					}).collect(Collectors.toList()));
				}
			}
		});
	}
}
