/*
 * Serves teacher room assignments: a keyword-filtered page, one teacher's assignment, a room's
 * free bed count, and a tree of areas, floors and rooms. The tree is built top down from one
 * string returned by the dorm role service. Areas first become root and nested nodes. Floors are
 * then hung under their area node, and rooms under their floor node. Each step mutates the same
 * list of root nodes, so each step needs the previous one to have finished. Id lookups walk that
 * tree depth first.
 */
package com.drarara.dormTeacher.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormTeacher.coonstant.TreeConstant;
import com.drarara.dormTeacher.entity.TeacherRoom;
import com.drarara.dormTeacher.mapper.TeacherRoomMapper;
import com.drarara.dormTeacher.service.ITeacherRoomService;
import com.drarara.dormTeacher.vo.TeacherRoomVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.node.INode;
import org.springblade.core.tool.node.TreeNode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TeacherRoomServiceImpl extends BasicServiceImpl<TeacherRoomMapper, TeacherRoom> implements ITeacherRoomService {

	@Autowired
	private IUserBuildingService userBuildingService;

	@Autowired
	private IDormRoleService dormRoleService;


	@Override
	public IPage<TeacherRoomVO> selectTeacherRoomPage(IPage<TeacherRoomVO> page, TeacherRoomVO teacherRoom) {
		// Wraps the key in SQL LIKE wildcards on the caller's own VO, e.g. "101" becomes "%101%";
		// a blank or null key is left as is.
		if (StrUtil.isNotBlank(teacherRoom.getQueryKey())) {
			teacherRoom.setQueryKey("%" + teacherRoom.getQueryKey() + "%");
		}
		// Returns the same page object that was passed in, with the mapper's rows set as its
		// records.
		return page.setRecords(baseMapper.selectTeacherRoomPage(page, teacherRoom));
	}


	/**
	 * 教师宿舍树
	 * @return
	 */
	@Override
	public List<ResourceTreeVO> teacherRoomTree() {
		// This string is passed unchanged to the room, floor and area queries.
		String sql = dormRoleService.getRoleRooms();
		List<Rooms> roomsList = baseMapper.queryTeaRoomTreeList(sql);
		List<ResourceTreeVO> floorTree = teacherFloorTree(sql);
		// Rooms go in last, after teacherFloorTree has placed the floors; the sex and type
		// arguments are only handed down through the recursion.
		roomsList.forEach(rooms -> appendRoomToFloorTree(rooms, floorTree, "", ""));
		return floorTree;
	}

	/**
	 * 查询教师安排信息
	 * @param teacherId
	 * @return
	 */
	@Override
	public TeacherRoom queryTeacherRoom(Long teacherId) {
		return baseMapper.queryTeacherRoom(teacherId);
	}

	/**
	 * 查询宿舍剩余床位
	 * @param roomId
	 * @return
	 */
	@Override
	public Integer queryFreeBeds(Long roomId) {
		Integer beds = baseMapper.queryRoomBeds(roomId);
		Integer teas = baseMapper.queryRoomTeas(roomId);
		// Gives configured beds minus beds assigned to teachers, e.g. 4 beds with 3 assigned gives
		// 1.
		return beds - teas;
	}

	private void appendRoomToFloorTree(Rooms rooms,
									   List<? extends TreeNode> floorTree, String sex, String type) {
		// Holds the ids at this level only. A room is searched for at deeper levels only when its
		// floor id is not among them.
		List<Long> floorIds = floorTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		floorTree.forEach(treeNode -> {
			if (treeNode.getId().equals(rooms.getFloorId())) {
				ResourceTreeVO floorsNode = new ResourceTreeVO();
				String areaName = rooms.getRoomName();
				floorsNode.setTitle(areaName);
				floorsNode.setValue(rooms.getId());
				floorsNode.setId(rooms.getId());
				floorsNode.setKey(TreeConstant.LEVEL_ROOM);
				floorsNode.setLevel("LEVEL_ROOM");
				floorsNode.setParentId(rooms.getFloorId());
				// The child list belongs to the real tree node, so the room lands in the shared
				// tree even when this level was reached through a copied list.
				treeNode.getChildren().add(floorsNode);
			} else {
				if (!floorIds.contains(rooms.getFloorId())) {
					if (treeNode.getChildren().size() > 0) {
						// Children are copied into a new list only to fit the parameter type; the
						// nodes are shared, so additions below still reach the tree. A room whose
						// floor id matches no node is left out.
						appendRoomToFloorTree(rooms, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()), sex, type);
					}
				}
			}
		});
	}

	private List<ResourceTreeVO> teacherFloorTree(String sql) {
		List<Floors> floorList = baseMapper.queryTeaFloorDormTreeList(sql);
		List<ResourceTreeVO> areaTree = teacherAreaTree(sql);
		// Floors are attached only after the area tree, nested areas included, is complete.
		floorList.forEach(floors -> appendFloorToAreaTree(floors, areaTree));
		return areaTree;
	}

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
			} else {
				if (!areaIds.contains(floors.getAreaId())) {
					if (treeNode.getChildren().size() > 0) {
						// Uses the same descent as for rooms; a floor whose area id matches no
						// node is left out.
						appendFloorToAreaTree(floors, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()));
					}
				}
			}
		});
	}

	private List<ResourceTreeVO> teacherAreaTree(String sql) {
		// Areas with parent id 0 become the root nodes; each node's id, key and value all carry
		// the area id.
		List<Areas> areasList = baseMapper.queryTeaDormAreasListByUser(sql);
		// 获取根节点
		List<ResourceTreeVO> resourceTreeVOList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)
		).map(areas -> {
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			treeNode.setTitle(areas.getAreaName());
			return treeNode;
		}).collect(Collectors.toList());
		// 放入 map 提升查询性能
		Map<Long, Areas> areaMap = new HashMap<>();
		// Every area, root or not, is indexed by id, so generateTreeNode can fetch a missing
		// parent's own record.
		areasList.forEach(areas -> areaMap.put(areas.getId(), areas));
		List<Areas> subList = areasList.stream().filter(areas -> !areas.getParentId().equals(0L)
		).collect(Collectors.toList());
		// The order of subList does not matter. A child met before its parent makes
		// generateTreeNode build the parent chain first.
		subList.forEach(areas -> generateTreeNode(areas, resourceTreeVOList, areaMap));
		return resourceTreeVOList;
	}

	// 递归生成树
	private void generateTreeNode(Areas areas, List<ResourceTreeVO> resourceTreeVOList, Map<Long, Areas> areasMap) {
		// An area listed as its own parent is skipped, which stops recursion on that record.
		if (areas == null
				|| areas.getId().equals(areas.getParentId())) {
			return;
		}
		INode parentNode = this.getNodeById(areas.getParentId(), resourceTreeVOList);
		if (parentNode != null) {
			List<Long> childIds = (List<Long>) parentNode.getChildren().stream().map(child -> ((INode) child).getId()).collect(Collectors.toList());
			// Prevents adding the same area twice, e.g. area B built early as the parent of C and
			// then processed again in its own turn.
			if (!childIds.contains(areas.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setId(areas.getId());
				treeNode.setKey(areas.getId());
				treeNode.setValue(areas.getId());
				treeNode.setLevel(areas.getAreaLevel());
				treeNode.setTitle(areas.getAreaName());
				parentNode.getChildren().add(treeNode);
			}
		} else {
			// When the parent is not in the tree yet, it and its ancestors are built from the map
			// first, then this area is retried. An area whose parent id is not in the map is left
			// out.
			if (areasMap.get(areas.getParentId()) != null) {
				generateTreeNode(areasMap.get(areas.getParentId()), resourceTreeVOList, areasMap);
				//进入递归后再次判断是否有父节点
				INode parentExist = this.getNodeById(areas.getParentId(), resourceTreeVOList);
				if (parentExist != null) {
					generateTreeNode(areas, resourceTreeVOList, areasMap);
				}
			}
		}

	}


	/**
	 * Does a depth-first lookup by id over the nodes and their descendants, returning the first
	 * match or null.
	 */
	public <T extends TreeNode> INode getNodeById(Long areaId, List<T> areaTree) {
		INode result = null;
		List<Long> areaIdList = areaTree.stream().map(treeNode1 -> treeNode1.getId()).collect(Collectors.toList());
		for (TreeNode treeNode : areaTree) {
			if (areaId.compareTo((Long) treeNode.getId()) == 0) {
				return result = treeNode;
			} else {
				// Descends only when the id is absent from the current level, so a match at this
				// level wins over deeper nodes.
				if (!areaIdList.contains(areaId)) {
					if (treeNode.getChildren() != null && treeNode.getChildren().size() > 0) {
						List<TreeNode> children = (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList());
						INode temp = getNodeById(areaId, children);
						if (temp != null) {
							return result = temp;
						}
					}
				}
			}
		}
		return result;
	}

}
