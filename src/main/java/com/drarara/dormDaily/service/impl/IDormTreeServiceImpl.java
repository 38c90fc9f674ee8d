/*
 * Builds nested tree nodes from flat rows returned by the mapper, in two families. For
 * dormitories, getDormTree nests campus, park, building and unit area rows by parent id.
 * getDormFloorTree calls it and hangs floors under matching area nodes, and getDormRoomTree calls
 * that and hangs rooms under floor nodes. For departments, root and nested departments are built
 * first, then majors go under their department, departments lacking majors are pruned, and classes
 * go under majors. Stream-copied child lists hold the same node objects, so nodes added through
 * them reach the returned tree.
 */
package com.drarara.dormDaily.service.impl;

import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Major;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormDaily.mapper.DormTreeMapper;
import com.drarara.dormDaily.service.IDormTreeService;
import com.drarara.dormDaily.vo.DormTreeVO;
import com.drarara.dormStay.constant.TreeConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.node.INode;
import org.springblade.core.tool.node.TreeNode;
import org.springblade.core.tool.utils.CollectionUtil;
import org.springblade.system.entity.Dept;
import org.springblade.system.vo.DeptTreeVO;
import org.springframework.stereotype.Service;

@Service
public class IDormTreeServiceImpl extends BasicServiceImpl<DormTreeMapper, DormTreeVO> implements IDormTreeService {

    /**
     * The string goes unchanged to every mapper query, so departments, majors and classes share
     * one filter. Classes are attached only after the department-major tree is built and pruned.
     */
    @Override
    public List<DeptTreeVO> getDeptTreeByRes(String sql){
        List<DeptTreeVO> zyTree = this.DeptTree(sql);
        // 将班级放进专业
        List<com.drarara.basedata.entity.Class> bjList = baseMapper.queryClassList(sql);
        // A class is attached only under a major node still present in the tree. A class whose
        // major is missing is silently dropped.
        bjList.forEach(clas -> this.appendClassToZyTree(clas, zyTree));
        return zyTree;
    }
    /**
     * 专业树型接口
     * @return
     */
    private List<DeptTreeVO> DeptTree(String sql) {
        List<Dept> deptList = baseMapper.queryDeptList(sql);
        List<DeptTreeVO> deptTreeList = new ArrayList<>();
        // Majors are queried only when some department came back. With no departments the result
        // is an empty list.
        if (deptList != null && deptList.size() > 0) {
            deptTreeList = this.generatorDeptTree(deptList);
            List<Major> majorList = baseMapper.queryMajorList(sql);
            // The lambda needs an effectively final reference because deptTreeList is reassigned
            // inside the if.
            List<DeptTreeVO> finalDeptTreeList = deptTreeList;
            majorList.forEach(major -> appendZyToDeptTree(major, finalDeptTreeList));
        }
        // Pruning must run after every major is attached. Run earlier, it would remove every
        // department, since none would yet have a major below it.
        if (CollectionUtil.isNotEmpty(deptTreeList)){
            removeHasNoMajorDeptTree(deptTreeList);
        }
        return deptTreeList;
    }

    /**
     * 将dept列表转成tree
     * @param deptList
     * @return
     */
    private  List<DeptTreeVO> generatorDeptTree(List<Dept> deptList) {
        // Roots are departments whose parent id is 0. Each becomes a LEVEL_DEPT node whose id, key
        // and value all carry the department id.
        List<DeptTreeVO> deptTreeVOList = deptList.stream().filter(dept -> dept.getParentId().equals(0L)).map(dept -> {
            DeptTreeVO deptTreeVO = new DeptTreeVO();
            deptTreeVO.setTitle(dept.getDeptName());
            deptTreeVO.setValue(dept.getId());
            deptTreeVO.setId(dept.getId());
            deptTreeVO.setKey(dept.getId());
            deptTreeVO.setCode(dept.getDeptCode());
            deptTreeVO.setClasses(dept.getClasses());
            deptTreeVO.setParentId(dept.getParentId());
            deptTreeVO.setLevel("LEVEL_DEPT");
            // A sfqy value of "0" marks the node disabled. Any other value, null included, leaves
            // it enabled.
            if ("0".equals(dept.getSfqy())){
                deptTreeVO.setDisabled(Boolean.TRUE);
            } else {
                deptTreeVO.setDisabled(Boolean.FALSE);
            }
            return deptTreeVO;
        }).collect(Collectors.toList());
        // The map holds every queried department, roots included, so a missing parent can be
        // looked up and attached first.
        Map<Long, Dept> deptMap = new HashMap<>();
        deptList.forEach(dept -> deptMap.put(dept.getId(), dept));
        List<Dept> subList = deptList.stream()
                .filter(dept -> !dept.getParentId().equals(0L))
                .collect(Collectors.toList());
        // Sub-departments are handled in list order. A child listed before its parent still lands
        // correctly because ancestors are attached on demand.
        subList.forEach(dept -> appendDeptToDeptTree(dept, deptTreeVOList, deptMap));
        return  deptTreeVOList;
    }

    /**
     * 将dept添加为树
     * @param dept
     * @param deptTree
     */
    private void appendDeptToDeptTree(Dept dept, List<DeptTreeVO> deptTree, Map<Long, Dept> deptMap) {
        // A department listed as its own parent is skipped. Without this, the parent lookup below
        // would recurse on the same department forever.
        if (dept == null || dept.getId().equals(dept.getParentId())) {
            return;
        }
        DeptTreeVO parentNode = getNodeById(dept.getParentId(), deptTree);
        if (parentNode != null) {
            List<Long> childIds = (List<Long>) parentNode.getChildren().stream()
                    .map(child -> child.getId()).collect(Collectors.toList());
            // The check stops duplicates, because a department may already have been attached as
            // the ancestor of an earlier entry. Example with order C (parent B), B (parent A), A
            // (root): handling C attaches B under A, then C under B. Handling B later finds B
            // already among A's children and adds nothing.
            if (!childIds.contains(dept.getId())){
                DeptTreeVO deptNode = new DeptTreeVO();
                deptNode.setTitle(dept.getDeptName());
                deptNode.setValue(dept.getId());
                deptNode.setId(dept.getId());
                deptNode.setKey(dept.getId());
                deptNode.setCode(dept.getDeptCode());
                deptNode.setClasses(dept.getClasses());
                deptNode.setParentId(dept.getParentId());
                deptNode.setLevel("LEVEL_DEPT");
                if ("0".equals(dept.getSfqy())){
                    deptNode.setDisabled(Boolean.TRUE);
                } else {
                    deptNode.setDisabled(Boolean.FALSE);
                }
                parentNode.getChildren().add(deptNode);
            }
        } else {
            // The parent is attached first, recursing up toward a root, and then this department
            // is retried. If the parent is not among the queried departments, or cannot itself be
            // placed, the department is left out.
            if (deptMap.get(dept.getParentId()) != null) {
                appendDeptToDeptTree(deptMap.get(dept.getParentId()), deptTree, deptMap);
                DeptTreeVO parentExist = getNodeById(dept.getParentId(), deptTree);
                if (parentExist != null) {
                    appendDeptToDeptTree(dept, deptTree, deptMap);
                }
            }
        }
    }

    /**
     * 根据节点ID查找树形结构中的节点
     * @param deptId 部门ID
     * @param deptTree 部门节点树
     * @return 返回部门树节点
     */
    private DeptTreeVO getNodeById(Long deptId, List<DeptTreeVO> deptTree) {
        // Depth-first search that returns the live node inside the tree, or null when no node at
        // any depth has the id.
        DeptTreeVO result = null;
        List<Long> deptIdList = deptTree.stream().map(deptTreeVO1 -> deptTreeVO1.getId()).collect(Collectors.toList());
        for(DeptTreeVO deptTreeVO : deptTree) {
            if (deptId.equals(deptTreeVO.getId())) {
                result = deptTreeVO;
                return result;
            } else if (!deptIdList.contains(deptId)    // 当前遍历的层级结构中没有父节点
                    && deptTreeVO.getChildren() != null   // 子级部门数量大于零 递归遍历
                    && deptTreeVO.getChildren().size() > 0) {
                // This builds a new list, but its elements are the tree's own nodes, so a match
                // found here is the real node and can be modified in place.
                List<DeptTreeVO> children = (List<DeptTreeVO>)(List)deptTreeVO.getChildren().stream().map(iNode -> (DeptTreeVO)iNode).collect(Collectors.toList());
                DeptTreeVO temp = getNodeById(deptId, children);
                if (temp != null) {
                    result = temp;
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * 递归添加专业树结构，当节点是部门节点，且部门ID按能符合专业树结构
     * 则将专业节点添加到树中
     * @param major 专业实体
     * @param deptTree 部门树
     */
    private void appendZyToDeptTree(Major major, List<DeptTreeVO> deptTree) {
        // These ids decide whether to descend. When the major's department is not at this level,
        // every node with children is searched. A major whose department is nowhere in the tree is
        // dropped.
        List<Long> deptIds =  deptTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
        deptTree.forEach(treeNode -> {
            if (treeNode.getId().equals(major.getDeptId()) ){
                // Major nodes use the major id for id, key and value, and record the department
                // node as parent.
                DeptTreeVO zyNode = new DeptTreeVO();
                zyNode.setTitle(major.getMajorName());
                zyNode.setValue(major.getId());
                zyNode.setId(major.getId());
                zyNode.setKey(major.getId());
                zyNode.setCode(major.getMajorCode());
                zyNode.setParentId(treeNode.getId());
                zyNode.setLevel("LEVEL_MAJOR");
                treeNode.getChildren().add(zyNode);
            } else if (!deptIds.contains(major.getDeptId()) && treeNode.getChildren().size() > 0){
                this.appendZyToDeptTree(
                        major,
                        (List<DeptTreeVO>)(List)treeNode.getChildren().stream()
                                .map(iNode -> (DeptTreeVO)iNode).collect(Collectors.toList())
                );
            }
        });
    }

    /**
     * 递归树形结构，移除无专业的节点
     * @param deptTreeVOList 部门树
     */
    private void removeHasNoMajorDeptTree(List<DeptTreeVO> deptTreeVOList){
        // Only non-major nodes are examined. A node with no children, or with no major at any
        // depth below it, is removed. i is then decremented so the element shifted into slot i is
        // checked. Example: in [A (no children), B], removing A moves B to index 0, and i--
        // followed by i++ rechecks index 0.
        for (int i = 0; i < deptTreeVOList.size(); i++) {
            DeptTreeVO deptTreeVO = deptTreeVOList.get(i);
            if (!"LEVEL_MAJOR".equals(deptTreeVO.getLevel())){   // 不是专业级别
                if (deptTreeVO.getChildren().size() == 0){
                    deptTreeVOList.remove(i);
                    i--;
                } else if (!this.hasMajorChildren(deptTreeVO.getChildren())){ // 节点下没有专业节点
                    deptTreeVOList.remove(i);
                    i--;
                } else if (deptTreeVO.getChildren().size() > 0) {  //有专业节点，或有子节点
                    List<DeptTreeVO> childrenTemp = (List<DeptTreeVO>)(List)deptTreeVO.getChildren()
                            .stream().map(node -> (DeptTreeVO)node).collect(Collectors.toList());
                    this.removeHasNoMajorDeptTree(childrenTemp);
                }
            }
        }
    }

    /**
     * 递归去查询当前节点是否有专业，是则返回true否则false
     * @param children
     * @return
     */
    private boolean hasMajorChildren(List<INode> children) {
        // Returns true at the first LEVEL_MAJOR node found at any depth. So a department whose
        // majors sit under a sub-department still counts as having majors.
        boolean result = Boolean.FALSE;
        for (int i = 0; i < children.size(); i++) {
            DeptTreeVO deptTreeVO = (DeptTreeVO)children.get(i);
            if ("LEVEL_MAJOR".equals(deptTreeVO.getLevel())){
                return Boolean.TRUE;
            }
            if (deptTreeVO.getChildren().size() > 0 && hasMajorChildren(deptTreeVO.getChildren())){
                return Boolean.TRUE;
            }
        }
        return result;
    }

    /**
     * 递归添加班级树结构，当节点是专业节点，且专业ID与班级所属专业一致时
     * 则将班级节点添加到树中
     * @param clas
     * @param zyTree
     */
    private void appendClassToZyTree(com.drarara.basedata.entity.Class clas, List<DeptTreeVO> zyTree){
        // Descent goes only through non-major nodes, so classes never nest below other classes. A
        // class is added under the major whose id equals its majorId.
        zyTree.forEach(treeNode -> {
            if ("LEVEL_MAJOR".equals(treeNode.getLevel())
                    && treeNode.getId().equals(clas.getMajorId()) ){
                DeptTreeVO zyNode = new DeptTreeVO();
                zyNode.setTitle(clas.getClassName());
                zyNode.setValue(clas.getId());
                zyNode.setId(clas.getId());
                // Unlike the other levels, the class node's key carries the major id, not the
                // class id.
                zyNode.setKey(clas.getMajorId());
                zyNode.setCode(clas.getClassCode());
                zyNode.setParentId(treeNode.getId());
                zyNode.setLevel("LEVEL_CLASS");
                treeNode.getChildren().add(zyNode);
            } else if (!"LEVEL_MAJOR".equals(treeNode.getLevel()) && treeNode.getChildren().size() > 0) {
                this.appendClassToZyTree(
                        clas,
                        (List<DeptTreeVO>)(List)treeNode.getChildren().stream()
                                .map(iNode -> (DeptTreeVO)iNode).collect(Collectors.toList())
                );
            }
        });
    }

    @Override
    public List<String> getGradeListByRes(String sql) {
        // Passes the filter string straight to the mapper; no tree is built.
        return baseMapper.getGradeListByRes(sql);
    }

    @Override
    public List<ResourceTreeVO> getDormRoomTree(String areaIds) {
        // Each call runs the room, floor and area queries once each, because the floor tree is
        // rebuilt here from scratch.
        List<Rooms> roomsList = baseMapper.queryRoomsTree(areaIds);
        List<ResourceTreeVO> floorTree = this.getDormFloorTree(areaIds);
        // The raw List cast lets the ResourceTreeVO list be passed where List<? extends TreeNode>
        // is declared.
        roomsList.forEach(rooms -> appendRoomToFloorTree(rooms, (List) floorTree));
        return floorTree;
    }

    private void appendRoomToFloorTree(Rooms rooms, List<? extends TreeNode> floorTree) {
        // Children are searched only when the room's floor id is not among this level's ids. A
        // room attaches to a node whose id equals its floorId, and rooms with no such node are
        // dropped.
        List<Long> floorIds =  floorTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
        floorTree.forEach(treeNode -> {
            if (treeNode.getId().equals(rooms.getFloorId()) ){
                TreeNode floorsNode = new TreeNode();
                floorsNode.setTitle(rooms.getRoomName());
                floorsNode.setValue(rooms.getId());
                floorsNode.setId(rooms.getId());
                // The key holds the TreeConstant level marker rather than an id, unlike area
                // nodes, whose key is the area id.
                floorsNode.setKey(TreeConstant.LEVEL_ROOM);
                floorsNode.setParentId(rooms.getFloorId());
                treeNode.getChildren().add(floorsNode);
            } else if (!floorIds.contains(rooms.getFloorId()) && treeNode.getChildren().size() > 0){
                this.appendRoomToFloorTree(
                        rooms,
                        (List) treeNode.getChildren().stream()
                                .map(iNode -> iNode).collect(Collectors.toList())
                );
            }
        });
    }


    @Override
    public List<ResourceTreeVO> getDormFloorTree(String areaIds) {
        // Floors attach to whichever area node has their areaId, so a floor may sit under a
        // campus, park, building or unit node. Floors whose area is not in the tree are dropped.
        List<Floors> floorList = baseMapper.queryFloorsTree(areaIds);
        List<ResourceTreeVO> areaTree = this.getDormTree(areaIds);
        floorList.forEach(floors -> appendFloorToAreaTree(floors, (List) areaTree));
        return areaTree;
    }

    private void appendFloorToAreaTree(Floors floors, List<? extends TreeNode> areaTree) {
        List<Long> areaIds =  areaTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
        areaTree.forEach(treeNode -> {
            if (treeNode.getId().equals(floors.getAreaId()) ){
                // Floor nodes use the floor id for id and value, and the LEVEL_FLOOR marker as
                // key.
                TreeNode floorsNode = new TreeNode();
                floorsNode.setTitle(floors.getFloorName());
                floorsNode.setValue(floors.getId());
                floorsNode.setId(floors.getId());
                floorsNode.setKey(TreeConstant.LEVEL_FLOOR);
                floorsNode.setParentId(floors.getAreaId());
                treeNode.getChildren().add(floorsNode);
            } else if (!areaIds.contains(floors.getAreaId()) && treeNode.getChildren().size() > 0){
                this.appendFloorToAreaTree(
                        floors,
                        (List) treeNode.getChildren().stream()
                                .map(iNode -> iNode).collect(Collectors.toList())
                );
            }
        });
    }

    @Override
    public List<ResourceTreeVO> getDormTree(String areaIds) {
        List<Areas> areasList = baseMapper.queryAreasTree(areaIds);
        // Roots are area rows with parent id 0. Long.equals needs a non-null parent id here, or a
        // NullPointerException is thrown.
        List<Areas> campusList = areasList.stream()
                .filter(areas -> areas.getParentId().equals(0L))
                .collect(Collectors.toList());
        List<ResourceTreeVO> result = new ArrayList<>();
        campusList.forEach(areas -> {
            ResourceTreeVO treeNode = new ResourceTreeVO();
            treeNode.setParentId(areas.getParentId());
            treeNode.setId(areas.getId());
            treeNode.setKey(areas.getId());
            treeNode.setValue(areas.getId());
            treeNode.setLevel(areas.getAreaLevel());
            treeNode.setTitle(areas.getAreaName());
            // Only three levels nest below a campus: park, building and unit. Area rows deeper
            // than that are not placed in the tree.
            appendParkToCampusTree(areasList, treeNode);
            result.add(treeNode);
        });
        return result;
    }

    private void appendParkToCampusTree(List<Areas> areasList, ResourceTreeVO parentNode) {
        // Each level rescans the whole area list for rows whose parent id equals this node's id,
        // so children keep the list's order.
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
                this.appendBuildingToParkTree(areasList, treeNode);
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
                this.appendUnitToBuildingTree(areasList, treeNode);
            }
        }
    }

    /**
     * Unit nodes are the last area level built here. getDormFloorTree may later hang floors
     * beneath them.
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
}
