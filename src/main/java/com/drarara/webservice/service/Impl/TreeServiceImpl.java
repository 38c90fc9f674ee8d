/*
 * Builds DormTreeNode trees for selectors, where each node uses its id as both key and value and
 * is marked disabled. The organisation tree starts from departments whose parentId is 0 and places
 * the other departments through generateTreeNode. It then attaches majors under departments and
 * classes under majors. The dormitory tree does the same with areas, floors and rooms. The
 * userBuildingService checks decide whether that data is limited to the session user's buildings,
 * and the unrestricted area and floor trees are kept in CacheUtil. The remaining methods rank a
 * user's roles or fetch one child level or a name through TreeMapper.
 */
package com.drarara.webservice.service.Impl;

import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Major;
import com.drarara.basedata.entity.Rooms;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.webservice.dto.h5.DormTreeNode;
import com.drarara.webservice.dto.h5.TreeNode;
import com.drarara.webservice.mapper.TreeMapper;
import com.drarara.webservice.service.ITreeService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.tool.utils.CacheUtil;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.node.INode;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.entity.Dept;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("TreeService")
public class TreeServiceImpl implements ITreeService {

    private static final Logger log = LoggerFactory.getLogger(TreeServiceImpl.class);

    /**
     * Source of every role, list and name query used here.
     */
    @Autowired
    private TreeMapper baseMapper;

    /**
     * Its two checks decide, on each dormitory-tree call, whether results are limited to the
     * session user's buildings.
     */
    @Autowired
    private IUserBuildingService userBuildingService;




    /**
     * Checks the admin role first, then the department, class and resource roles. It returns 1 to
     * 4 for the first category with a positive count and 0 when none has one, so a user holding
     * both admin and class roles gets 1.
     */
    @Override
    public Integer checkUserType(Long userId) {
        //得到角色信息
        String roleId = baseMapper.queryUserRole(userId);
        // The mapper returns role ids as one string, but each check needs them as a list of longs.
        List<Long> list = Func.toLongList(roleId);
        Integer isAdmin = baseMapper.checkAdminRole(list);
        if(isAdmin > 0){
            return 1;
        }
        Integer isDept = baseMapper.checkDeptRole(list);
        if(isDept > 0){
            return 2;
        }
        Integer isClass = baseMapper.checkClassRole(list);
        if(isClass > 0){
            return 3;
        }
        Integer isRes = baseMapper.checkResourcesRole(list);
        if(isRes > 0){
            return 4;
        }
        return 0;
    }

    /**
     * The same userId and type filter departments, majors and classes. Each class is attached
     * under a node whose id equals its majorId, so a class whose majorId matches no node is left
     * out of the result.
     */
    @Override
    public List<DormTreeNode> getlistByOrgIds(Long userId, String type) {
        //得到班级list
        List<com.drarara.basedata.entity.Class> classList = baseMapper.queryClassList(userId,type);
        //得到专业list
        List<DormTreeNode> majorTree = majorTree(userId,type);

        classList.forEach(cla -> {
            appendClassToMajorTree(cla, majorTree);
        });

        return majorTree;
    }

    /**
     * 专业树
     */
    private List<DormTreeNode> majorTree(Long userId,String type) {
        //专业list
        List<Major> majorList = baseMapper.queryMajorList(userId,type);

        //获取部门list
        List<DormTreeNode> deptTree = deptTree(userId,type);

        // Majors go under the node matching their deptId. The list returned is still the
        // department roots, with the majors inside as descendants.
        majorList.forEach(major -> {
            appendMajorToDeptTree(major, deptTree);
        });

        return deptTree;
    }

    /**
     * 构建部门树
     */
    private  List<DormTreeNode> deptTree(Long userId,String type) {

        // Roots are the departments with parentId 0, and every other department is placed by
        // generateTreeNode. Because of that, rows can arrive in any order, but a department whose
        // parent is in neither the tree nor this list is dropped.
        List<Dept> deptList = baseMapper.queryDeptList(userId,type);

        List<DormTreeNode> list = deptList.stream().filter(dept -> dept.getParentId().equals(0L)).map(dept -> {
            DormTreeNode treeNode = new DormTreeNode();
            treeNode.setParentId(dept.getParentId());
            treeNode.setId(dept.getId());
            treeNode.setKey(String.valueOf(dept.getId()));
            treeNode.setValue(String.valueOf(dept.getId()));
            treeNode.setLabel(dept.getDeptName());
            treeNode.setDisabled(true);
            return treeNode;
        }).collect(Collectors.toList());
        // Covers all departments, roots included, so generateTreeNode can fetch the row of a
        // parent that is not yet in the tree.
        Map<Long, Dept> map = new HashMap<>();
        deptList.forEach(dept -> {
            map.put(dept.getId(), dept);
        });
        List<Dept> subList = deptList.stream().filter(dept -> !dept.getParentId().equals(0L)).collect(Collectors.toList());
        subList.forEach(areas -> {
            generateTreeNode(areas, list, map);
        });
        return list;
    }

    /**
     * Searches depth-first for nodes whose id equals the class's majorId and adds a new class node
     * to each match's children. It descends into the next level only when no node at the current
     * level has that id.
     */
    private void appendClassToMajorTree(com.drarara.basedata.entity.Class cla, List<? extends TreeNode> tree) {

        // Holds the ids at this level only. When the target is among them, no sibling's subtree is
        // searched.
        List<Long> majorIds = tree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());


        tree.forEach(treeNode -> {
            if(treeNode.getId().equals(cla.getMajorId())) {
                DormTreeNode node = new DormTreeNode();
                node.setParentId(cla.getMajorId());
                node.setId(cla.getId());
                node.setKey(String.valueOf(cla.getId()));
                node.setValue(String.valueOf(cla.getId()));
                node.setLabel(cla.getClassName());
                node.setDisabled(true);
                treeNode.getChildren().add(node);
            }else{
                //当tree中没有当前majorId的时候 递归调用
                if(!majorIds.contains(cla.getMajorId())){
                    if(treeNode.getChildren().size()>0){
                        // getChildren yields INode elements, and the raw list lets the recursive
                        // call take them as TreeNode. The list is new but holds the same node
                        // objects, so additions reach the real tree.
                        appendClassToMajorTree(cla, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()));
                    }
                }
            }
        });
    }

    /**
     * Same placement as appendClassToMajorTree, keyed on deptId. Example: with roots [1], a child
     * 7 under 1, and a major with deptId 7, node 1 does not match and the level ids [1] lack 7.
     * The call therefore recurses into [7] and adds the major there.
     */
    private void appendMajorToDeptTree(Major m, List<? extends TreeNode> tree) {

        List<Long> deptIds = tree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());


        tree.forEach(treeNode -> {
            if(treeNode.getId().equals(m.getDeptId())) {
                DormTreeNode node = new DormTreeNode();
                node.setParentId(m.getDeptId());
                node.setId(m.getId());
                node.setKey(String.valueOf(m.getId()));
                node.setValue(String.valueOf(m.getId()));
                node.setLabel(m.getMajorName());
                node.setDisabled(true);
                treeNode.getChildren().add(node);
            }else{
                //当tree中没有当前deptId的时候 递归调用
                if(!deptIds.contains(m.getDeptId())){
                    if(treeNode.getChildren().size()>0){
                        appendMajorToDeptTree(m, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()));
                    }
                }
            }
        });
    }



    /**
     * Inserts one area under its parent, first inserting any missing ancestors from areasMap. It
     * mirrors generateTreeNode, which carries the worked example.
     */
    private void generateAreaTreeNode(Areas areas, List<DormTreeNode> resourceTreeVOList, Map<Long, Areas> areasMap) {
        // A row that is its own parent is skipped, because otherwise the ancestor step would call
        // this method again with the same row without end.
        if(areas == null || areas.getId().equals(areas.getParentId())){
            return;
        }
        INode parentNode = getNodeById(areas.getParentId(), resourceTreeVOList);

        if(parentNode != null){
            //该节点的父节点已经存在
            List<Long> childIds = (List<Long>) parentNode.getChildren().stream().map(child -> ((INode) child).getId()).collect(Collectors.toList());
            if(!childIds.contains(areas.getId())){
                DormTreeNode treeNode = new DormTreeNode();
                treeNode.setParentId(areas.getParentId());
                treeNode.setId(areas.getId());
                treeNode.setKey(String.valueOf(areas.getId()));
                treeNode.setValue(String.valueOf(areas.getId()));
                treeNode.setLabel(areas.getAreaName());
                treeNode.setDisabled(true);
                parentNode.getChildren().add(treeNode);
            }
    }else{
        // When the parent is not in the tree yet, the parent's row is placed first and this node
        // is retried. If the parent row is not in the map, or still cannot be placed, the node is
        // dropped.
        if(areasMap.get(areas.getParentId()) != null){
            //如果该节点的父节点存在 那就添加父节点。

            //递归添加 该节点的父节点到树种
            generateAreaTreeNode(areasMap.get(areas.getParentId()), resourceTreeVOList, areasMap);

            //再添加该节点
            INode parentExist = getNodeById(areas.getParentId(), resourceTreeVOList);
            if(parentExist != null){
                generateAreaTreeNode(areas, resourceTreeVOList, areasMap);
            }
        }
    }
}


    /**
     * Places one department under its parent in list, adding any missing ancestors from map first.
     */
    private void generateTreeNode(Dept dept, List<DormTreeNode> list, Map<Long, Dept> map) {
        if(dept == null || dept.getId().equals(dept.getParentId())){
            return;
        }
        INode parentNode = getNodeById(dept.getParentId(), list);

        if(parentNode != null){
            //该节点的父节点已经存在
            List<Long> childIds = (List<Long>) parentNode.getChildren().stream().map(child -> ((INode) child).getId()).collect(Collectors.toList());
            if(!childIds.contains(dept.getId())){
                DormTreeNode treeNode = new DormTreeNode();
                treeNode.setParentId(dept.getParentId());
                treeNode.setId(dept.getId());
                treeNode.setKey(String.valueOf(dept.getId()));
                treeNode.setValue(String.valueOf(dept.getId()));
                treeNode.setLabel(dept.getDeptName());
                treeNode.setDisabled(true);
                parentNode.getChildren().add(treeNode);
            }
        }else{
            // Example: the roots hold 1, and rows B(2, parent 1) and C(3, parent 2) arrive as C
            // then B. C's parent 2 is absent, so B is placed under 1 and C is retried under 2.
            // When B's own turn comes, child 2 is already present and nothing is added.
            if(map.get(dept.getParentId()) != null){
                //如果该节点的父节点存在 那就添加父节点。

                //递归添加 该节点的父节点到树种
                generateTreeNode(map.get(dept.getParentId()), list, map);

                //再添加该节点
                INode parentExist = getNodeById(dept.getParentId(), list);
                if(parentExist != null){
                    generateTreeNode(dept, list, map);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends TreeNode> INode getNodeById(Long id, List<T> tree){
        INode result = null;

        // If the id is at this level, the loop reaches it without first descending into a sibling
        // listed before it.
        List<Long> areaIdList = tree.stream().map(treeNode1 -> treeNode1.getId()).collect(Collectors.toList());

        for(TreeNode treeNode : tree){
            if(id.compareTo(treeNode.getId()) ==0 ){
                //如果相等 说明就是此节点。
                result = treeNode;
                break;
            }else{
                if(!areaIdList.contains(id) && treeNode.getChildren()!=null && treeNode.getChildren().size()>0){
                    List<TreeNode > children = (List<TreeNode>) treeNode.getChildren().stream().map(iNode1 -> iNode1).collect(Collectors.toList());
                    INode temp = getNodeById(id, children);
                    //当temp不为空的时候 才覆盖此节点
                    if(temp != null){
                        result = temp;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 构造宿舍树
     */
    @Override
    public  List<DormTreeNode> dormTree(Long userId) {
        // floorTree and areaTree run the same two checks again, so each level picks its branch
        // separately from this one.
        Integer resRoleCount = userBuildingService.checkResourcesRole();
        Integer resCount = userBuildingService.checkResources();
        if(resRoleCount>0 && resCount>0){
            List<Rooms> roomsList = baseMapper.queryRoomTreeList(SecureUtil.getUserId());
            List<DormTreeNode> floorTree = floorTree();
            roomsList.forEach(rooms -> {
                appendRoomToFloorTree(rooms, floorTree, "", "");
            });
            return floorTree;
        }else{
            List<Rooms> roomsList = baseMapper.queryRoomTree();
            List<DormTreeNode> floorTree = floorTree();
            roomsList.forEach(rooms -> {
                appendRoomToFloorTree(rooms, floorTree, "", "");
            });
            return floorTree;
        }
    }

    /**
     * Same depth-first placement, keyed on floorId. The tree passed in has areas at the top, so
     * rooms reach their floors through the recursive calls.
     */
    private void appendRoomToFloorTree(Rooms rooms, List<? extends TreeNode> floorTree, String sex, String type) {
        List<Long> floorIds = floorTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());

        floorTree.forEach(treeNode -> {
            if(treeNode.getId().equals(rooms.getFloorId())) {
                DormTreeNode node = new DormTreeNode();
                node.setParentId(rooms.getFloorId());
                node.setId(rooms.getId());
                node.setKey(String.valueOf(rooms.getId()));
                node.setValue(String.valueOf(rooms.getId()));
                node.setLabel(rooms.getRoomName());
                node.setDisabled(true);
                treeNode.getChildren().add(node);
            }else{
                //当tree中没有当前floorId的时候 递归调用
                if(!floorIds.contains(rooms.getFloorId())){
                    if(treeNode.getChildren().size()>0){
                        appendRoomToFloorTree(rooms, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()), sex, type);
                    }
                }
            }
        });
    }

    /**
     * Attaches floors under their areaId in the area tree and returns the area roots.
     */
    private List<DormTreeNode> floorTree() {
        Integer resRoleCount = userBuildingService.checkResourcesRole();
        Integer resCount = userBuildingService.checkResources();
        if(resRoleCount>0 && resCount>0){
            List<Floors> floorList = baseMapper.queryFloorDormTreeList(SecureUtil.getUserId());
            List<DormTreeNode> areaTree = areaTree();
            floorList.forEach(floors -> {
                appendFloorToAreaTree(floors, areaTree);
            });
            return areaTree;
        }else{
            // The split gives "floor" and "dormTree", so the cache call gets the prefix "floor:"
            // and the key "dormTree" in the "basedata:floor" cache. The loader below runs only
            // when no value is cached.
            String[] cacheAry = "floor:dormTree".split(":");
            return (List) CacheUtil.get("basedata:floor", cacheAry[0]+":", cacheAry[1], () -> {
                List<Floors> floorList = baseMapper.queryFloorTree();
                List<DormTreeNode> areaTree = areaTree();
                floorList.forEach(floors -> {
                appendFloorToAreaTree(floors, areaTree);
            });
                return areaTree;

            });
        }
    }
    /**
     * Same depth-first placement, keyed on areaId, so floors of an area nested under another area
     * are added through the recursive call.
     */
    private void appendFloorToAreaTree(Floors floors, List<? extends TreeNode> areaTree) {
        List<Long> areaIds = areaTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());

        areaTree.forEach(treeNode -> {
            if(treeNode.getId().equals(floors.getAreaId())) {
                DormTreeNode node = new DormTreeNode();
                node.setParentId(floors.getAreaId());
                node.setId(floors.getId());
                node.setKey(String.valueOf(floors.getId()));
                node.setValue(String.valueOf(floors.getId()));
                node.setLabel(floors.getFloorName());
                node.setDisabled(true);
                treeNode.getChildren().add(node);
            }else{
                //当tree中没有当前areaId的时候 递归调用
                if(!areaIds.contains(floors.getAreaId())){
                    if(treeNode.getChildren().size()>0){
                        appendFloorToAreaTree(floors, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()));
                    }
                }
            }
        });
    }


    /**
     * Roots are areas with parentId 0, and the rest are placed by generateAreaTreeNode. When both
     * checks are positive, it uses queryDormAreasListByUser for the user's tenant and id.
     * Otherwise it loads the tenant's areas of level AREA_LEVEL_BUILDING and caches the built tree
     * in "basedata:area" under "area:" plus "buildingTree".
     */
    private List<DormTreeNode> areaTree() {
        //获取当前用户
        BladeUser currentUser = SecureUtil.getUser();
        Integer resRoleCount = userBuildingService.checkResourcesRole();
        Integer resCount = userBuildingService.checkResources();
        if(resRoleCount>0 && resCount>0){
            //如果有资源管理权限 如果有，那就从用户对象绑定的指定楼中查找。
            List<Areas> areasList = baseMapper.queryDormAreasListByUser(currentUser.getTenantId(), SecureUtil.getUserId());

            List<DormTreeNode> resourceTreeVOList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).map(areas -> {
                DormTreeNode node = new DormTreeNode();
                node.setParentId(areas.getParentId());
                node.setId(areas.getId());
                node.setKey(String.valueOf(areas.getId()));
                node.setValue(String.valueOf(areas.getId()));
                node.setLabel(areas.getAreaName());
                node.setDisabled(true);
                return node;
            }).collect(Collectors.toList());
            // Holds every fetched area, roots included, so a missing parent's row can be found by
            // id.
            Map<Long, Areas> areaMap = new HashMap<>();
            areasList.forEach(areas -> {
                areaMap.put(areas.getId(), areas);
            });
            List<Areas> subList = areasList.stream().filter(areas -> !areas.getParentId().equals(0L)).collect(Collectors.toList());
            subList.forEach(areas -> {
                generateAreaTreeNode(areas, resourceTreeVOList, areaMap);
            });

            return resourceTreeVOList;
        }else{
            //如果没有资源管理权限，那就显示所有楼信息。

            String[] cacheAry = "area:buildingTree".split(":");

            return (List) CacheUtil.get("basedata:area", cacheAry[0]+":", cacheAry[1], () -> {
                List<Areas> areasList = baseMapper.queryDormAreasListByTenantId(currentUser.getTenantId(), "AREA_LEVEL_BUILDING");
                List<DormTreeNode> resourceTreeVOList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).map(areas -> {
                    DormTreeNode node = new DormTreeNode();
                    node.setParentId(areas.getParentId());
                    node.setId(areas.getId());
                    node.setKey(String.valueOf(areas.getId()));
                    node.setValue(String.valueOf(areas.getId()));
                    node.setLabel(areas.getAreaName());
                    node.setDisabled(true);
                    return node;
                }).collect(Collectors.toList());
                Map<Long, Areas> areaMap = new HashMap<>();
                areasList.forEach(areas -> {
                    areaMap.put(areas.getId(), areas);
                });
                List<Areas> subList = areasList.stream().filter(areas -> !areas.getParentId().equals(0L)).collect(Collectors.toList());

                subList.forEach(areas -> {
                    generateAreaTreeNode(areas, resourceTreeVOList, areaMap);
                });

                return resourceTreeVOList;

            });

        }
    }

    /**
     * Tries majors under the id first and asks for classes only when that result is null or empty,
     * so an id with majors never returns classes.
     */
    @Override
    public List<DormTreeNode> queryOrgChildList(String orgid) {
        List<DormTreeNode> list = baseMapper.queryMajorListById(orgid);

        if (list == null || list.size() == 0) {
            list = baseMapper.queryClassListById(orgid);
        }

        return list;

    }

    @Override
    public List<DormTreeNode> queryResChildList(String orgid) {
        List<DormTreeNode> list = baseMapper.queryAreaListById(orgid);
        if (list == null || list.size() == 0) {
            list = baseMapper.queryFloorListById(orgid);
        }
        if (list == null || list.size() == 0) {
            list = baseMapper.queryRoomListById(orgid);
        }
        return list;


    }

    @Override
    public String queryOrgName(String orgId) {
        return baseMapper.queryOrgName(orgId);
    }

    @Override
    public String queryResName(String areaId) {
        return baseMapper.queryResName(areaId);
    }
}
