/*
 * Serves dormitory resource statistics and navigation trees for a campus hierarchy, and gets every
 * figure and list from the injected student-bed service. The detail methods copy room and bed
 * counts from one aggregated query into a result object. The garden list joins flat lists in
 * memory. Buildings or units are matched to their department rows by id and then grouped under
 * gardens by garden id. The trees are built in layers, and each level rebuilds the one above it:
 * areas are nested by parent id under roots whose parent is 0, floors go under matching area
 * nodes, and rooms go under matching floor nodes.
 */
package com.drarara.dormStay.service.impl;

import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.feign.IAreasClient;
import com.drarara.basedata.vo.ResourceTreeVO;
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

/**
 * <p>
 * 业务实现类
 * </p>
 *
 */
@Service
public class ResourceServiceImpl implements IResourceService {
	@Autowired
	private IAreasClient areasClient;
	@Autowired
	private IStudentbedService studentbedService;

	@Override
	public ResourceDetailVO queryResourceDetail(Long areaId) {
		ResourceDetailVO vo = new ResourceDetailVO();
		// Defaults to 1. It is replaced by the real building count when the area has buildings or
		// the user's role is one of the four listed, so for any other role an area with no
		// buildings still reports 1.
		int buildingNum = 1;
		if(studentbedService.getBuildingByAreaId(areaId).size()>0 || SecureUtil.getUser().getRoleName().equals("dept_manager") || SecureUtil.getUser().getRoleName().equals("headmaster") || SecureUtil.getUser().getRoleName().equals("tutor") || SecureUtil.getUser().getRoleName().equals("buliding_manager")){
			buildingNum = studentbedService.getBuildingByAreaId(areaId).size();
		}
		vo.setBuildingNum(buildingNum);
		// One aggregated query supplies every room and bed figure set below.
		ResourceBedVO resourceBedVO = studentbedService.getResourceRoomAndBed(areaId);
		vo.setRoomsNum(resourceBedVO.getRooms());
		vo.setFullRoomsNum(resourceBedVO.getFullRooms());
		vo.setAvailableRoomsNum(resourceBedVO.getAvailableRooms());
		vo.setEmptyRoomsNum(resourceBedVO.getEmptyRooms());
		vo.setBedsNum(resourceBedVO.getBeds());
		vo.setCheckInBedsNum(resourceBedVO.getCheckInBeds());
		vo.setPresortBeds(resourceBedVO.getPresortBeds());
		vo.setCasualstayBeds(resourceBedVO.getCasualstayBeds());
		// Counts beds that are neither checked in nor empty. For example, 100 beds with 60 checked
		// in and 30 empty gives 10. The presort and casual-stay counts are reported separately and
		// are not subtracted here.
		vo.setOtherBeds(resourceBedVO.getBeds()-resourceBedVO.getCheckInBeds()-resourceBedVO.getEmptyBeds());
		vo.setUseBeds(resourceBedVO.getCheckInBeds());
		vo.setEmptyBedsNum(resourceBedVO.getEmptyBeds());
		return vo;
	}
	/**
	 * 园区楼栋列表
	 */
	@Override
	public List<ResourceGardenVO> queryGardenList(Long areaId,Long deptId,String buildingSex,String level) {
		// A blank level falls back to "1", the building view. Any value other than "1" or "0"
		// returns the gardens with no building lists attached.
		if(StringUtil.isBlank(level)){
			level = "1";
		}
		List<ResourceGardenVO> list = studentbedService.getGardenResource(areaId,deptId,buildingSex);
		switch (level){
        case"1":

            List<ResourceBuildingVO> buildingList = studentbedService.getBuildingByGarden(areaId,deptId,buildingSex);
            // Gets department rows for all buildings in the area, without the dept or sex filters.
            // A row belongs to a building when its buildingId equals the building's areaId.
            List<BuildingDeptVO> deptList = studentbedService.getBuildingDeptByBuidling(areaId);
            // This is a nested scan, so the cost grows with the number of buildings times the
            // number of department rows.
            for (ResourceBuildingVO vo:buildingList){
                List<BuildingDeptVO> newDeptList = new ArrayList<>();
                for (BuildingDeptVO newVo:deptList){
                    if(vo.getAreaId().equals(newVo.getBuildingId())){
                        newDeptList.add(newVo);
                    }
                }
				vo.setBuildingDeptList(newDeptList);
            }
            // Groups the annotated buildings under the garden whose gardenId they share. A
            // building whose garden is not in the list is attached nowhere.
            list.stream().forEach(vo -> {
                List<ResourceBuildingVO> newBuildingList = new ArrayList<>();
                buildingList.stream().forEach(newVo -> {
                    if(vo.getGardenId().equals(newVo.getGardenId())){
                        newBuildingList.add(newVo);
                    }
                });
                vo.setBuildingList(newBuildingList);
            });
            break;

		case"0":
            list.stream().forEach(unitVo -> {
                // These two lookups do not depend on the garden, yet they run again for each
                // garden. Each garden keeps only the units whose garden id matches its own.
                List<ResourceBuildingVO> unitList = studentbedService.getUnitByBuilding(areaId,deptId,buildingSex)
                        .stream().filter(unit -> unitVo.getGardenId().equals(unit.getGardenId())).collect(Collectors.toList());
                // Fetched once per garden, like the unit list. A row belongs to a unit when its
                // unitId equals the unit's areaId.
                List<BuildingDeptVO> unitDeptList = studentbedService.getBuildingDeptByUnit(areaId);
				for(ResourceBuildingVO vo:unitList){
					List<BuildingDeptVO> newDeptList = new ArrayList<>();
					// The unit's students are summed from its department rows. For example, rows
					// with 12 and 8 students give a stuNum of 20, and a unit with no rows gets 0.
					int stuNum= 0;
					for (BuildingDeptVO newVo:unitDeptList){
						if(vo.getAreaId().equals(newVo.getUnitId())){
							newDeptList.add(newVo);
							stuNum+=newVo.getStudents();
						}
					}
					vo.setBuildingDeptList(newDeptList);
					vo.setStuNum(stuNum);
				}
                unitVo.setBuildingList(unitList);
			});
			break;
		default:
			break;
	}
		return list;
	}

	/**
	 * Returns only the full, available and empty room counts. The other fields of the result are
	 * left unset.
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
	 * Chooses the tree depth by levelType: "areas", "floors" or "rooms". Any other value yields an
	 * empty list, and levelType must not be null because equals is called on it.
	 */
	@Override
	public List<ResourceTreeVO> getDormTree(String type,String levelType) {
		List<ResourceTreeVO> result = new ArrayList<>();
		if (levelType.equals("areas")){
			result = queryAreasTree(type);
		}else if(levelType.equals("rooms")){
			result = queryRoomsTree(type);
		}else if(levelType.equals("floors")){
			result = queryFloorsTree(type);
		}
		return result;
	}
	/**
	 * Builds the whole area and floor tree first and then attaches each room, so a rooms request
	 * runs the area, floor and room queries once each.
	 */
	private List<ResourceTreeVO> queryRoomsTree(String type) {
		List<Rooms> roomsList = studentbedService.queryRoomsTree(type);

		List<ResourceTreeVO> floorTree = queryFloorsTree(type);
		roomsList.forEach(rooms -> {
			appendRoomToFloorTree(rooms,floorTree);
		});

		return floorTree;
	}
	private List<ResourceTreeVO> queryFloorsTree(String type) {
		List<Floors> floorList = studentbedService.queryFloorsTree(type);
		// Floors need a finished area tree to attach to, so the area tree is built before any
		// floor is placed.
		List<ResourceTreeVO> areaTree = queryAreasTree(type);
		floorList.forEach(floors -> {
			appendFloorToAreaTree(floors,areaTree);
		});
		return areaTree;
	}
	/**
	 * Roots are areas whose parentId is 0, with three fixed helper levels below them. Only areas
	 * up to four levels deep appear, and every area needs a non-null parentId because equals is
	 * called on it.
	 */
	private List<ResourceTreeVO> queryAreasTree(String type) {
		List<Areas> areasList = studentbedService.queryAreasTree(type);

		List<Areas> campusList = areasList.stream().filter(areas -> {
			return areas.getParentId().equals(0L);
		}).collect(Collectors.toList());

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
	//回调树
	private void appendParkToCampusTree(List<Areas> areasList, ResourceTreeVO parentNode) {
		// Rescans the whole area list for each parent node and matches children by parentId. Each
		// child found is then given its own children one level down.
		for(int i=0; i< areasList.size(); i++){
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
	//回调树
	private void appendBuildingToParkTree(List<Areas> areasList, ResourceTreeVO parentNode) {
		// Same scan one level lower. The children found here are passed on to the final unit
		// level.
		for(int i=0; i< areasList.size(); i++){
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
	//回调树
	private void appendUnitToBuildingTree(List<Areas> areasList, ResourceTreeVO parentNode) {
			// Last area level: matched children are added as leaves with no further descent.
			for(int i=0; i< areasList.size(); i++){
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
	 * Hangs one room under each node at this level whose id equals the room's floorId, and keys it
	 * by the room-level constant rather than by its id. It descends only when no node at this
	 * level has that id, and then recurses into each node's children. The copied child list holds
	 * the same node objects, so additions land in the shared tree. A room whose floor is nowhere
	 * in the tree is left out.
	 */
	private void appendRoomToFloorTree(Rooms rooms,List<? extends TreeNode> floorTree){
		List<Long> floorIds = floorTree.stream().map(treeNode -> {
			return treeNode.getId();
		}).collect(Collectors.toList());
		floorTree.forEach(treeNode -> {
			if(treeNode.getId().equals(rooms.getFloorId())){
				TreeNode floorsNode = new TreeNode();
				floorsNode.setTitle(rooms.getRoomName());
				floorsNode.setValue(rooms.getId());
				floorsNode.setId(rooms.getId());
				floorsNode.setKey(TreeConstant.LEVEL_ROOM);
				floorsNode.setParentId(rooms.getFloorId());
				treeNode.getChildren().add(floorsNode);
			}else if(!floorIds.contains(rooms.getFloorId()) && treeNode.getChildren().size() > 0){
				appendRoomToFloorTree(rooms,treeNode.getChildren().stream().map(iNode ->{
					return iNode;
				}).collect(Collectors.toList()));
			}
		});
	}
	/**
	 * Places floors the same way: a floor goes under the node whose id equals its areaId, and
	 * deeper levels are searched only when no node at the current level matches. For example, a
	 * floor with areaId 9 passes the campus roots and is found among park, building or unit nodes.
	 */
	private void appendFloorToAreaTree(Floors floors,List<? extends TreeNode> areaTree){
		List<Long> areaIds = areaTree.stream().map(treeNode -> {
			return treeNode.getId();
		}).collect(Collectors.toList());
		areaTree.forEach(treeNode -> {
			if(treeNode.getId().equals(floors.getAreaId())){
				TreeNode floorsNode = new TreeNode();
				floorsNode.setTitle(floors.getFloorName());
				floorsNode.setValue(floors.getId());
				floorsNode.setId(floors.getId());
				floorsNode.setKey(TreeConstant.LEVEL_FLOOR);
				floorsNode.setParentId(floors.getAreaId());
				treeNode.getChildren().add(floorsNode);
			}else if(!areaIds.contains(floors.getAreaId()) && treeNode.getChildren().size() > 0){
				appendFloorToAreaTree(floors,treeNode.getChildren().stream().map(iNode ->{
					return iNode;
				}).collect(Collectors.toList()));
			}
		});
	}
}
