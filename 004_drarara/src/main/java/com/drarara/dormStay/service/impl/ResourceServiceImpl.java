/*
 * Builds dormitory resource statistics and selection trees from data fetched through the
 * student-bed service. An area's counts come from one room-and-bed summary, plus a building count
 * gated on the caller's role or resource permissions. Garden lists get their buildings or units
 * attached by matching garden ids in memory. Trees are assembled top-down: campuses are the areas
 * with parent id 0, then park, building and unit levels are attached by parent id. Floors and then
 * rooms are grafted on by searching the existing nodes, so the room tree builds the floor tree,
 * which builds the area tree.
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
     * Supplies all the area, floor, room, bed and garden data this class reads.
     */
    @Autowired
    private IStudentbedService studentbedService;

    /**
     * Reports the current user's resource permissions; it is used only to gate the building count
     * in queryResourceDetail.
     */
    @Autowired
    private IUserBuildingService userBuildingService;

    @Override
    public ResourceDetailVO queryResourceDetail(Long areaId) {
        ResourceDetailVO vo = new ResourceDetailVO();
        int buildingNum = 0;
        Integer resRoleCount = userBuildingService.checkResourcesRole();
        Integer resCount = userBuildingService.checkResources();
        // The building count is filled in when the area has any building, when the user's role
        // name is one of four listed roles, or when both permission counts are above zero.
        // Otherwise the count stays 0.
        if (studentbedService.getBuildingByAreaId(areaId).size() > 0 || SecureUtil.getUser().getRoleName().equals("dept_manager") || SecureUtil.getUser().getRoleName().equals("headmaster")||SecureUtil.getUser().getRoleName().equals("administrator")||SecureUtil.getUser().getRoleName().equals("tutor") || (resRoleCount > 0 && resCount > 0)) {
            buildingNum = studentbedService.getBuildingByAreaId(areaId).size();
        }
        vo.setBuildingNum(buildingNum);
        // One summary call supplies every room and bed figure set below.
        ResourceBedVO resourceBedVO = studentbedService.getResourceRoomAndBed(areaId);
        vo.setRoomsNum(resourceBedVO.getRooms());

        vo.setFullRoomsNum(resourceBedVO.getFullRooms());
        vo.setAvailableRoomsNum(resourceBedVO.getAvailableRooms());
        vo.setEmptyRoomsNum(resourceBedVO.getEmptyRooms());

        vo.setBedsNum(resourceBedVO.getBeds());
        vo.setCheckInBedsNum(resourceBedVO.getCheckInBeds());
        vo.setPresortBeds(resourceBedVO.getPresortBeds());
        vo.setCasualstayBeds(resourceBedVO.getCasualstayBeds());
        // Beds that are neither checked in nor empty count as other beds; for example, 100 beds
        // with 60 checked in and 30 empty give 10.
        vo.setOtherBeds(resourceBedVO.getBeds() - resourceBedVO.getCheckInBeds() - resourceBedVO.getEmptyBeds());
        vo.setUseBeds(resourceBedVO.getCheckInBeds());
        vo.setEmptyBedsNum(resourceBedVO.getEmptyBeds());

        vo.setOtherRooms(studentbedService.getOtherRooms(areaId));


        return vo;
    }

    @Override
    public List<ResourceGardenVO> queryGardenList(Long areaId, Long deptId, String buildingSex, String level) {
        // A blank level defaults to "1", the building view. "0" switches to the unit view, and any
        // other value returns the gardens with no children attached.
        if (StringUtil.isBlank(level)) {
            level = "1";
        }
        List<ResourceGardenVO> list = studentbedService.getGardenResource(areaId, deptId, buildingSex);
        switch (level) {
            case "1":
                // Buildings and their per-department rows are fetched once. Each building collects
                // the rows whose buildingId equals the building's areaId and sums their student
                // counts; rows of 30 and 12 students give stuNum 42.
                List<ResourceBuildingVO> buildingList = studentbedService.getBuildingByGarden(areaId, deptId, buildingSex);
                List<BuildingDeptVO> deptList = studentbedService.getBuildingDeptByBuidling(areaId);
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
                // Each garden then takes the buildings that share its garden id. A building whose
                // garden id matches no garden is not attached anywhere.
                list.stream().forEach(vo1 -> {
                    List<ResourceBuildingVO> newBuildingList = new ArrayList<>();
                    buildingList.stream().forEach(newVo1 -> {
                        if (vo1.getGardenId().equals(newVo1.getGardenId())) {
                            newBuildingList.add(newVo1);
                        }
                    });
                    vo1.setBuildingList(newBuildingList);
                });
                break;
            case "0":
                // Both unit queries take only the method arguments, so the same queries are repeated
                // for each garden and each garden keeps only the units with its own garden id.
                list.stream().forEach(unitVo -> {
                    List<ResourceBuildingVO> unitList = studentbedService.getUnitByBuilding(areaId, deptId, buildingSex);
                    List<BuildingDeptVO> unitDeptList = studentbedService.getBuildingDeptByUnit(areaId);
                    for (ResourceBuildingVO vo : unitList) {
                        List<BuildingDeptVO> newDeptList1 = new ArrayList<>();
                        int stuNum1 = 0;
                        for (BuildingDeptVO newVo : unitDeptList) {
                            // Units match department rows by unitId instead of buildingId. Apart
                            // from that, the grouping and summing mirror the building case.
                            if (vo.getAreaId().equals(newVo.getUnitId())) {
                                newDeptList1.add(newVo);
                                stuNum1 += newVo.getStudents();
                            }
                        }
                        vo.setBuildingDeptList(newDeptList1);
                        vo.setStuNum(stuNum1);
                    }
                    // The filter collects the matching units into a new list for this garden,
                    // using the unit objects from this iteration's query.
                    unitVo.setBuildingList(unitList.stream().filter(unit -> unitVo.getGardenId().equals(unit.getGardenId())).collect(Collectors.toList()));
                });
                break;
            default:
                break;
        }
        return list;
    }

    @Override
    public ResourceDetailVO queryBuildingDetail(Long areaId) {
        ResourceDetailVO vo = new ResourceDetailVO();
        // Only the three room-occupancy counts are copied; the building, bed and total room fields
        // of the returned VO are left unset.
        ResourceBedVO resourceBedVO = studentbedService.getResourceRoomAndBed(areaId);

        vo.setFullRoomsNum(resourceBedVO.getFullRooms());
        vo.setAvailableRoomsNum(resourceBedVO.getAvailableRooms());
        vo.setEmptyRoomsNum(resourceBedVO.getEmptyRooms());

        return vo;
    }

    @Override
    public List<ResourceTreeVO> getDormBuildingTree() {
        List<Areas> areasList = studentbedService.queryBuildingTree();
        // Roots are the areas whose parent id is 0. Three nested passes then attach parks,
        // buildings and units under each root, all drawn from this same list.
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

    @Override
    public List<ResourceTreeVO> getDormTree(String type, String levelType) {
        List<ResourceTreeVO> result = new ArrayList<>();
        // levelType must not be null, since equals is called on it; any value other than the three
        // listed returns an empty list.
        if (levelType.equals("areas")){
            result = queryAreasTree(type);
        }else if(levelType.equals("rooms")){
            result = queryRoomsTree(type);
        }else if(levelType.equals("floors")){
            result = queryFloorsTree(type);
        }
        return result;
    }

    private List<ResourceTreeVO> queryRoomsTree(String type) {
        // The full floor tree is built first for the same type, then each room is hung under the
        // node whose id equals the room's floor id.
        List<Rooms> roomsList = studentbedService.queryRoomsTree(type);
        List<ResourceTreeVO> floorTree = queryFloorsTree(type);
        // The raw List cast lets the tree list be passed where a list of TreeNode subtypes is
        // expected.
        roomsList.forEach(rooms -> appendRoomToFloorTree(rooms, (List) floorTree));
        return floorTree;
    }

    private List<ResourceTreeVO> queryFloorsTree(String type) {
        List<Floors> floorList = studentbedService.queryFloorsTree(type);
        // Floors are attached to the area tree built for the same type, so the result holds every
        // area level plus floors beneath them.
        List<ResourceTreeVO> areaTree = queryAreasTree(type);
        floorList.forEach(floors -> appendFloorToAreaTree(floors, (List) areaTree));
        return areaTree;
    }


    private List<ResourceTreeVO> queryAreasTree(String type) {
        // Same construction as getDormBuildingTree, but over the areas the service returns for the
        // given type.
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

    private void appendParkToCampusTree(List<Areas> areasList, ResourceTreeVO parentNode) {
        // Each level scans the entire area list for entries whose parent id equals this node's id,
        // adds them, and then descends one level for each match.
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
     * This is the last area level: matches are added without recursing further, so areas nested
     * below a unit never appear in the tree.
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
     * 将房间添加到楼层树上
     *
     * @param rooms
     * @param floorTree
     */
    private void appendRoomToFloorTree(Rooms rooms, List<? extends TreeNode> floorTree) {
        // floorIds holds only this level's ids. If the room's floor is among them, the room goes
        // under the matching node. Otherwise, every node with children is searched one level down.
        // For campus, park, building and floor levels, the floor id is absent at the campus and
        // park levels, so the search keeps descending until it reaches the level that lists that
        // floor.
        List<Long> floorIds = floorTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
        floorTree.forEach(treeNode -> {
            if (treeNode.getId().equals(rooms.getFloorId())) {
                TreeNode floorsNode = new TreeNode();
                floorsNode.setTitle(rooms.getRoomName());
                floorsNode.setValue(rooms.getId());
                floorsNode.setId(rooms.getId());
                // The key holds the room-level constant rather than the id, unlike the area nodes,
                // whose key is their id.
                floorsNode.setKey(TreeConstant.LEVEL_ROOM);
                floorsNode.setParentId(rooms.getFloorId());
                treeNode.getChildren().add(floorsNode);
            } else if (!floorIds.contains(rooms.getFloorId())) {
                if (treeNode.getChildren().size() > 0) {
                    // The children are collected into a new list only so they can be passed on.
                    // The nodes inside are the same objects, so rooms added to them reach the real
                    // tree.
                    appendRoomToFloorTree(rooms, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()));
                }
            }
        });
    }

    /**
     * 将楼层添加到区域树上
     *
     * @param floors
     * @param areaTree
     */
    private void appendFloorToAreaTree(Floors floors, List<? extends TreeNode> areaTree) {
        // This is the same search as appendRoomToFloorTree, but keyed by the floor's area id, so a
        // floor can attach under an area at any depth from campus down to unit.
        List<Long> areaIds = areaTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
        areaTree.forEach(treeNode -> {
            if (treeNode.getId().equals(floors.getAreaId())) {
                TreeNode floorsNode = new TreeNode();
                floorsNode.setTitle(floors.getFloorName());
                floorsNode.setValue(floors.getId());
                floorsNode.setId(floors.getId());
                // Floor nodes carry the floor-level constant as their key, which sets them apart
                // from area nodes keyed by id.
                floorsNode.setKey(TreeConstant.LEVEL_FLOOR);
                floorsNode.setParentId(floors.getAreaId());
                treeNode.getChildren().add(floorsNode);
            } else if (!areaIds.contains(floors.getAreaId())) {
                if (treeNode.getChildren().size() > 0) {
                    appendFloorToAreaTree(floors, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()));
                }
            }
        });
    }
}
