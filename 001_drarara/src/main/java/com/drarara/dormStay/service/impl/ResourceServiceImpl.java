/*
 * Assembles dormitory resource views for an area: summary counts of buildings, rooms and beds,
 * garden lists with their buildings or units and per-department student totals, and selection
 * trees. Counts and lists come from the student-bed service, and this class only copies, subtracts
 * and groups them in memory. Trees are built from flat lists by matching each record's parent id
 * to a node id, starting from roots whose parent id is 0. Floors and then rooms are grafted onto
 * an area tree after it is complete, so area, floor and room trees are built in that order.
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

    @Override
    public ResourceDetailVO queryResourceDetail(Long areaId) {
        ResourceDetailVO vo = new ResourceDetailVO();

        int buildingNum = 0;
        // Both resource counts are read before the check below; only when both are above zero do
        // they satisfy its last alternative on their own.
        Integer resRoleCount = userBuildingService.checkResourcesRole();
        Integer resCount = userBuildingService.checkResources();
        // When any alternative holds, the building count is taken from the area's building list;
        // otherwise it keeps its initial 0.
        if (studentbedService.getBuildingByAreaId(areaId).size() > 0 || SecureUtil.getUser().getRoleName().equals("student_worker")||
            SecureUtil.getUser().getRoleName().equals("dept_manager") ||SecureUtil.getUser().getRoleName().equals("headmaster") ||
            SecureUtil.getUser().getRoleName().equals("administrator") || SecureUtil.getUser().getRoleName().equals("tutor") || SecureUtil.getUser().getRoleName().equals("school_manger")
            || SecureUtil.getUser().getRoleName().equals("student_manager") || SecureUtil.getUser().getRoleName().equals("student_person") || SecureUtil.getUser().getRoleName().equals("schoolroom_manger") ||
            (resRoleCount > 0 && resCount > 0)) {
            buildingNum = studentbedService.getBuildingByAreaId(areaId).size();
        }

        vo.setBuildingNum( buildingNum);

        // Room and bed figures come from one aggregate query; rooms of other kinds are counted
        // separately and added to the student rooms further down.
        ResourceBedVO resourceBedVO = studentbedService.getResourceRoomAndBed(areaId);
        Integer otherKindRooms = studentbedService.queryOtherKingRooms(areaId);
        vo.setFullRoomsNum(resourceBedVO.getFullRooms());
        vo.setAvailableRoomsNum(resourceBedVO.getAvailableRooms());
        vo.setEmptyRoomsNum(resourceBedVO.getEmptyRooms());
        vo.setBedsNum(resourceBedVO.getBeds());
        vo.setCheckInBedsNum(resourceBedVO.getCheckInBeds());
        vo.setCheckInBoyBedsNum(resourceBedVO.getCheckInBoyBeds());
        vo.setCheckInGirlBedsNum(resourceBedVO.getCheckInGirlBeds());
        vo.setPresortBeds(resourceBedVO.getPresortBeds());
        vo.setCasualstayBeds(resourceBedVO.getCasualstayBeds());
        // Beds that are neither checked in nor empty: for example, 100 beds with 60 checked in and
        // 30 empty leave 10 other beds.
        vo.setOtherBeds(resourceBedVO.getBeds()-resourceBedVO.getCheckInBeds() - resourceBedVO.getEmptyBeds());
        // Used beds and checked-in beds carry the same figure.
        vo.setUseBeds(resourceBedVO.getCheckInBeds());
        vo.setEmptyBedsNum(resourceBedVO.getEmptyBeds());
        vo.setOtherRooms(otherKindRooms);
        // Total rooms are student rooms plus rooms of other kinds: 40 student rooms and 5 other
        // rooms give 45, while stuRooms keeps 40.
        vo.setRoomsNum(resourceBedVO.getRooms() +otherKindRooms);
        vo.setStuRooms(resourceBedVO.getRooms());

        return vo;
    }

    @Override
    public List<ResourceGardenVO> queryGardenList(Long areaId, Long deptId, String buildingSex, String level, String grade) {
        // 未指定层级时，有单元楼则按单元展示，否则按楼栋展示
        if (StringUtil.isBlank(level)) {
            Integer unitNum = studentbedService.queryUnitBuild(areaId);
            if (unitNum > 0) {
                level = "0";
            }else{
              level = "1";
            }
        }

        // Gardens are filtered by department, building sex and grade, and the same filters go to
        // the building and unit queries below.
        List<ResourceGardenVO> list = studentbedService.getGardenResource(areaId, deptId,buildingSex,grade);


        // Any level other than "0" or "1" returns the gardens with no building list set.
        switch (level) {
            case "1":

                List<ResourceBuildingVO> buildingList = studentbedService.getBuildingByGarden(areaId, deptId,buildingSex,grade);
                // Department rows for every building in the area are fetched once and shared out
                // in memory by a nested loop over buildings and rows.
                List<BuildingDeptVO> deptList = studentbedService.getBuildingDeptByBuidling(areaId);
                for (ResourceBuildingVO vo:buildingList) {
                    List<BuildingDeptVO> newDeptList = new ArrayList<>();
                    int stuNum = 0;
                    for (BuildingDeptVO newVo:deptList) {
                        // A building's area id is matched against the row's building id. stuNum
                        // sums the matched rows, so rows with 12 and 8 students give 20. A
                        // building with no matching rows gets an empty list and 0.
                        if (vo.getAreaId().equals(newVo.getBuildingId())) {
                            newDeptList.add(newVo);
                            stuNum += newVo.getStudents();
                        }
                    }
                    vo.setBuildingDeptList(newDeptList);
                    vo.setStuNum(stuNum);
                }

                // Each garden gets a new list holding the buildings whose garden id equals its
                // own; a building whose garden id matches no garden appears under none.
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
                    // Unit and department lists are queried again for every garden, and each
                    // garden receives only the units whose garden id equals its own.
                    List<ResourceBuildingVO> unitList = studentbedService.getUnitByBuilding(areaId, deptId, buildingSex,grade);
                    List<BuildingDeptVO>unitDeptList = studentbedService.getBuildingDeptByUnit(areaId);
                    for (ResourceBuildingVO vo:unitList) {
                        List<BuildingDeptVO> newDeptList = new ArrayList<>();
                        int stuNum = 0;

                        for (BuildingDeptVO newVo:unitDeptList) {
                            // Units are matched on the row's unit id rather than its building id;
                            // totals are summed as in the building view.
                            if (vo.getAreaId().equals(newVo.getUnitId())) {
                                newDeptList.add(newVo);
                                stuNum += newVo.getStudents();
                            }
                        }
                        vo.setBuildingDeptList(newDeptList);
                        vo.setStuNum(stuNum);
                    }

                            // Only the current garden's units are kept, although department lists
                            // and totals were filled for every unit the query returned.
                            unitVo.setBuildingList(unitList.stream().filter(u -> unitVo.getGardenId().equals(u.getGardenId())).collect(Collectors.toList()));
                        }
                    );
                    break;
                }
        return list;
    }

    @Override
    public ResourceDetailVO queryBuildingDetail(Long areaId) {
        ResourceDetailVO vo = new ResourceDetailVO();
        ResourceBedVO resourceBedVO = studentbedService.getResourceRoomAndBed(areaId);
        vo.setFullRoomsNum(resourceBedVO.getFullRooms());
        vo.setAvailableRoomsNum(resourceBedVO.getAvailableRooms());
        vo.setEmptyRoomsNum(resourceBedVO.getEmptyRooms());

        return vo;
    }

    @Override
    public List<ResourceTreeVO> getDormBuildingTree() {
        // Roots are the records with parent id 0, and each root is expanded three levels deep from
        // the same flat list.
        List<Areas> areasList = studentbedService.queryBuildingTree();
        List<Areas> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());
        List<ResourceTreeVO> result = new ArrayList<ResourceTreeVO>();
        campusList.forEach(areas->{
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

    @Override
    public List<ResourceTreeVO> getBuildingTree() {
        // Builds the same structure as getDormBuildingTree, but from queryAllBuildingTree instead
        // of queryBuildingTree.
        List<Areas> areasList = studentbedService.queryAllBuildingTree();
        List<Areas> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());
        List<ResourceTreeVO> result = new ArrayList<ResourceTreeVO>();
        campusList.forEach(areas->{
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

    @Override
    public List<ResourceTreeVO> getDormTree(String type, String levelType) {
        List<ResourceTreeVO> result = new ArrayList<ResourceTreeVO>();
        // levelType picks how deep the tree goes. Any other value returns an empty list, and a
        // null levelType throws NullPointerException from equals.
        if (levelType.equals("areas"))
            result = queryAreasTree(type);
        else if (levelType.equals("rooms"))
            result = queryRoomsTree(type);
        else if (levelType.equals("floors"))
            result = queryFloorsTree(type);
        return result;
    }

    private List<ResourceTreeVO> queryRoomsTree(String type) {
        List<Rooms> roomsList = studentbedService.queryRoomsTree(type);
        // The floor tree already contains the area tree, so each room is searched for from the top
        // of a tree holding areas and floors.
        List<ResourceTreeVO> floorTree = queryFloorsTree(type);
        roomsList.forEach(rooms -> {
            appendRoomToFloorTree(rooms,floorTree);
        });

        return floorTree;
    }

    private List<ResourceTreeVO> queryFloorsTree(String type) {
        List<Floors> floorList = studentbedService.queryFloorsTree(type);
        // Floors are attached one at a time to a freshly built area tree, so the area query runs
        // again for every floor or room tree.
        List<ResourceTreeVO> areaTree = queryAreasTree(type);
        floorList.forEach(floors -> {
            appendFloorToAreaTree(floors,areaTree);
        });

        return areaTree;
    }


    private List<ResourceTreeVO> queryAreasTree(String type) {
        List<Areas> areasList = studentbedService.queryAreasTree(type);
        // Only records with parent id 0 become roots; every other record is reached through its
        // parent.
        List<Areas> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());
        List<ResourceTreeVO> result = new ArrayList<ResourceTreeVO>();
        campusList.forEach(areas->{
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
     * Adds as children every record whose parent id equals the node's id, then recurses through
     * one method per level: park, building, unit. The whole list is scanned once per node, and
     * records more than three levels below a root are not attached.
     */
    private void appendParkToCampusTree(List<Areas> areasList, ResourceTreeVO parentNode) {
        for (int i = 0; i < areasList.size(); i++) {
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
        for (int i = 0; i < areasList.size(); i++) {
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
     * Last level of the area tree: children are added without descending further.
     */
    private void appendUnitToBuildingTree(List<Areas> areasList, ResourceTreeVO parentNode) {
        for (int i = 0; i < areasList.size(); i++) {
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
     * Searches the tree level by level for the node whose id equals the room's floor id. The ids
     * of the current level are collected first. If the floor id is among them, the room goes under
     * that node and this level is not descended. Otherwise every node with children is searched
     * recursively.
     */
    private void appendRoomToFloorTree(Rooms rooms, List<? extends TreeNode> floorTree) {
        List<Long> floorIds = floorTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
        floorTree.forEach(treeNode -> {
            if (treeNode.getId().equals(rooms.getFloorId())) {
                ResourceTreeVO floorsNode = new ResourceTreeVO();
                floorsNode.setTitle(rooms.getRoomName());
                floorsNode.setValue(rooms.getId());
                floorsNode.setId(rooms.getId());
                // Key holds the room-level constant, while id and value both carry the room id.
                floorsNode.setKey(TreeConstant.LEVEL_ROOM);
                floorsNode.setLevel("LEVEL_ROOM");
                floorsNode.setParentId(rooms.getFloorId());
                treeNode.getChildren().add(floorsNode);
            } else if (!floorIds.contains(rooms.getFloorId()) && treeNode.getChildren().size() > 0) {
                // The copied list holds the same child nodes, so rooms added during the recursion
                // appear in the original tree.
                appendRoomToFloorTree(rooms,treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()));
            }
        });


    }

    /**
     * Works like appendRoomToFloorTree, matching the floor's area id against node ids at each
     * level. A floor whose area id is in no level of the tree is not attached anywhere.
     */
    private void appendFloorToAreaTree(Floors floors, List<? extends TreeNode> areaTree) {

        List<Long> areaIds = areaTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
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
            } else if (!areaIds.contains(floors.getAreaId()) && treeNode.getChildren().size() > 0) {
                appendFloorToAreaTree(floors,treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()));
            }
        });

    }
}
