/*
 * Serves inspector data for the dorm daily-check module: paged inspector lists, room check
 * progress for the current week, room lists grouped by building, inspection group membership, and
 * an area, floor and room tree. Most per-user methods first load the current user's enabled
 * Inspector row with getOne, then pass its scope type and this week's Monday and Sunday strings to
 * the mapper. Scope names are resolved remotely: type "2" through sysClient department names and
 * type "1" through areasClient area names. The tree is built bottom-up in call order:
 * queryRoomsTree calls queryFloorsTree, which calls queryAreasTree, so areas exist before floors
 * attach and floors exist before rooms attach.
 */
package com.drarara.dormDaily.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.feign.IAreasClient;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormDaily.dto.InspectRegisterDTO;
import com.drarara.dormDaily.entity.Inspector;
import com.drarara.dormDaily.mapper.InspectorMapper;
import com.drarara.dormDaily.service.IInspectorService;
import com.drarara.dormDaily.util.WeekDateUtil;
import com.drarara.dormDaily.vo.InspectorVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import jodd.util.StringUtil;

import lombok.AllArgsConstructor;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.node.TreeNode;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.feign.ISysClient;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 检查人员
 *
 */
@Service
@AllArgsConstructor
public class InspectorServiceImpl extends BasicServiceImpl<InspectorMapper, Inspector> implements IInspectorService {


	/**
	 * Resolves the department names shown for scope type "2" inspectors.
	 */
	private final ISysClient sysClient;
	/**
	 * Resolves the area names shown for scope type "1" inspectors.
	 */
	private final IAreasClient areasClient;

	@Override
	public IPage<InspectorVO> selectInspectorPage(IPage<InspectorVO> page, InspectorVO inspector) {
		// Wrapping in % lets the mapper match with LIKE. The caller's object is changed in place,
		// so passing the same VO twice turns "x" into "%%x%%".
		if(StrUtil.isNotBlank(inspector.getQueryKey())){
			//模糊搜索
			inspector.setQueryKey("%" + inspector.getQueryKey() + "%");
		}
		if(StrUtil.isNotBlank(inspector.getScopeDept())){
			//模糊搜索
			inspector.setScopeDept("%" + inspector.getScopeDept() + "%");
		}
		if(StrUtil.isNotBlank(inspector.getScopeBuilding())){
			//模糊搜索
			inspector.setScopeBuilding("%" + inspector.getScopeBuilding() + "%");
		}

		List<InspectorVO> list = baseMapper.selectInspectorPage(page, inspector);

		for(InspectorVO vo : list){
			// If the remote call fails, the scope name fields stay unset and the row is still
			// returned. On success the names are joined, so ["A","B"] becomes "A, B".
			if("2".equals(vo.getScopeType())){
				R<List<String>> res = sysClient.getDeptNames(vo.getInspectScope());
				if(res.isSuccess()){
					List<String> deptList = res.getData();
					vo.setInspectScopeList(deptList);
					String deptNames = CollUtil.join(deptList, ", ");
					vo.setInspectScopeName(deptNames);
				}
			}

			//楼栋范围
			if("1".equals(vo.getScopeType())){
				// Func.toLongList splits the comma-separated scope, so "3,5" becomes [3, 5], and
				// the remote call returns the names as one string.
				R<String> res = areasClient.getAreasNameByIds(Func.toLongList(vo.getInspectScope()));
				if(res.isSuccess()){
					vo.setInspectScopeName(res.getData());
				}
			}

		}

		return page.setRecords(list);
	}

	@Override
	public R getInspectorList(Long deptId) {
		// A null deptId throws IllegalArgumentException with this message before any query runs.
		Assert.notNull(deptId, "部门id不可为空");
		List<InspectorVO> list = baseMapper.getInspectorList(deptId);
		return R.data(list);
	}

	@Override
	public R<Map<String,Object>> selectCheckRoomSituation() {

		Long userId = SecureUtil.getUserId();

		// getOne throws if the same user has more than one enabled row. If no enabled row exists,
		// it returns null, which is handled below.
		Inspector inspector = getOne(Wrappers.<Inspector>lambdaQuery()
			.eq(Inspector::getInspector, userId)
			.eq(Inspector::getIsEnabled, "1"));

		if(inspector == null){
			return R.fail("请设置或启用检查人员检查范围！");
		}

		//获取本周一、周日字符串
		Map<String, String> weekDate = WeekDateUtil.getWeekDate();
		String startTime = weekDate.get("mondayDate");
		String endTime = weekDate.get("sundayDate");


		Map<String,Object> map = baseMapper.selectCheckRoomSituation(userId, inspector.getScopeType(), startTime, endTime);
		// When the mapper finds nothing or gives no ROOMCOUNT, all three counts are set to 0, so
		// the client always receives numeric fields.
		if(map == null || map.get("ROOMCOUNT") == null){
			if(map == null){
				map = new HashMap<>();
			}
			map.put("ROOMCOUNT", 0);
			map.put("CHECKROOM", 0);
			map.put("UNCHECKROOM", 0);
		}else {

			// A missing CHECKROOM is treated as 0 so the subtraction below can run.
			if("0".equals(map.get("ROOMCOUNT")) || map.get("CHECKROOM") == null){
				map.put("CHECKROOM", 0);
			}
			// Both values are parsed from their text, so they must be integer strings or numbers.
			// For example, ROOMCOUNT 40 and CHECKROOM 25 give UNCHECKROOM 15.
			int unCheckRoom = Integer.parseInt(map.get("ROOMCOUNT").toString()) -Integer.parseInt(map.get("CHECKROOM").toString());
			map.put("UNCHECKROOM", unCheckRoom);
		}

		// BUILDINGLIST is added in both branches. Each row carries BUILDINGID and BUILDINGNAME,
		// which selectRoomList reads.
		List<Map<String, Object>> list = baseMapper.selectBuildingList(userId,inspector.getScopeType());
		map.put("BUILDINGLIST",list);
		return R.data(map);
	}

	@Override
	public R selectRoomList(Long buildingId, Integer checked ) {

		Long userId = SecureUtil.getUserId();

		Inspector inspector = getOne(Wrappers.<Inspector>lambdaQuery()
			.eq(Inspector::getInspector, userId)
			.eq(Inspector::getIsEnabled, "1"));

		if(inspector == null){
			return R.fail("请设置或启用检查人员检查范围！");
		}

		//获取本周一、周日字符串
		Map<String, String> weekDate = WeekDateUtil.getWeekDate();
		String startTime = weekDate.get("mondayDate");
		String endTime = weekDate.get("sundayDate");

		List<JSONObject> result = new ArrayList<>();
		List<Map<String, Object>> list = baseMapper.selectBuildingList(userId, inspector.getScopeType());

		// A buildingId is only queried if it appears in the inspector's own building list. An id
		// outside that list yields an empty result instead of an error.
		if(buildingId != null){
			//确保所查房间是在检查范围内的
			for(Map<String, Object> map : list){
				Long id = Long.parseLong(map.get("BUILDINGID").toString());
				if(buildingId.equals(id)){
					List<Map<String, Object>> roomList = baseMapper.selectRoomList(userId, inspector.getScopeType(), buildingId, startTime, endTime, checked,null,null);
					// Buildings with no matching rooms are left out, so the result lists only
					// buildings that have rooms for the given checked filter.
					if(roomList!=null && roomList.size() > 0){
						JSONObject json = new JSONObject();
						json.put("BUILDINGID",map.get("BUILDINGID"));
						json.put("BUILDINGNAME",map.get("BUILDINGNAME"));
						json.put("ROOMLIST", roomList);
						result.add(json);
					}
				}
			}
		}else {
			// With no buildingId, the mapper runs one room query per building in scope.
			for(Map<String, Object> map : list){
				Long id = Long.parseLong(map.get("BUILDINGID").toString());
				List<Map<String, Object>> roomList = baseMapper.selectRoomList(userId, inspector.getScopeType(), id, startTime, endTime, checked,null,null);
				if(roomList!=null && roomList.size() > 0){
					JSONObject json = new JSONObject();
					json.put("BUILDINGID",map.get("BUILDINGID"));
					json.put("BUILDINGNAME",map.get("BUILDINGNAME"));
					json.put("ROOMLIST", roomList);
					result.add(json);
				}
			}
		}

		return R.data(result);
	}

	@Override
	public R selectFloorRoomList(Long floorId, Integer checked) {

		Long userId = SecureUtil.getUserId();

		Inspector inspector = getOne(Wrappers.<Inspector>lambdaQuery()
			.eq(Inspector::getInspector, userId)
			.eq(Inspector::getIsEnabled, "1"));

		if(inspector == null){
			return R.fail("请设置或启用检查人员检查范围！");
		}

		//获取本周一、周日字符串
		Map<String, String> weekDate = WeekDateUtil.getWeekDate();
		String startTime = weekDate.get("mondayDate");
		String endTime = weekDate.get("sundayDate");

		List<JSONObject> result = new ArrayList<>();
		// Filters by floor only, with the building argument null. The single result entry has
		// ROOMLIST but no building keys, and the list is empty when no rooms match.
		List<Map<String, Object>> roomList = baseMapper.selectRoomList(userId, inspector.getScopeType(), null, startTime, endTime, checked,null,floorId);
		if(roomList!=null && roomList.size() > 0){
			JSONObject json = new JSONObject();
			json.put("ROOMLIST", roomList);
			result.add(json);
		}

		return R.data(result);
	}

	@Override
	public R queryRooms(String roomName) {

		Long userId = SecureUtil.getUserId();

		Inspector inspector = getOne(Wrappers.<Inspector>lambdaQuery()
			.eq(Inspector::getInspector, userId)
			.eq(Inspector::getIsEnabled, "1"));

		if(inspector == null){
			return R.fail("请设置或启用检查人员检查范围！");
		}

		//获取本周一、周日字符串
		Map<String, String> weekDate = WeekDateUtil.getWeekDate();
		String startTime = weekDate.get("mondayDate");
		String endTime = weekDate.get("sundayDate");

		List<JSONObject> result = new ArrayList<>();
		List<Map<String, Object>> list = baseMapper.selectBuildingList(userId, inspector.getScopeType());

		for(Map<String, Object> map : list){
			Long id = Long.parseLong(map.get("BUILDINGID").toString());
			// Searches by roomName across every building in scope with no checked filter.
			// Buildings without a match are omitted.
			List<Map<String, Object>> roomList = baseMapper.selectRoomList(userId, inspector.getScopeType(), id, startTime, endTime,null,roomName,null);
			if(roomList!=null && roomList.size() > 0){
				JSONObject json = new JSONObject();
				json.put("BUILDINGID",map.get("BUILDINGID"));
				json.put("BUILDINGNAME",map.get("BUILDINGNAME"));
				json.put("ROOMLIST", roomList);
				result.add(json);
			}
		}

		return R.data(result);
	}


	/**
	 * Unlike the methods above, the scope type comes from the request DTO and no enabled Inspector
	 * row is required.
	 */
	@Override
	public List<Map<String, Object>> getAllRoomByInspector(InspectRegisterDTO inspectRegisterDTO) {
		//获取前端传过来的检查状态
		Integer checked = inspectRegisterDTO.getChecked();
		String scopeType = inspectRegisterDTO.getScopeType();

		//获取检查人员对应检查范围中的所有宿舍
		Long inspector = SecureUtil.getUserId();

		//获取本周一、周日字符串
		Map<String, String> weekDate = WeekDateUtil.getWeekDate();
		String startTime = weekDate.get("mondayDate");
		String endTime = weekDate.get("sundayDate");

		List<Map<String, Object>> lists = baseMapper.selectAllRoomByInspector(inspector, checked,startTime,endTime,scopeType);
		return lists;
	}

	@Override
	public boolean checkCanInspect(Long userId, Long roomId) {
		// retBool is true only when the count is non-null and at least 1.
		return retBool(baseMapper.checkCanInspect(userId, roomId));
	}

	@Override
	public InspectorVO getDetailById(Long id){
		InspectorVO vo = baseMapper.getDetailById(id);

		// Requires a found row with a non-null scope type; otherwise equals throws
		// NullPointerException. Name resolution matches selectInspectorPage.
		if(vo.getScopeType().equals("2")){
			R<List<String>> res = sysClient.getDeptNames(vo.getInspectScope());
			if(res.isSuccess()){
				List<String> deptList = res.getData();
				vo.setInspectScopeList(deptList);
				String deptNames = CollUtil.join(deptList, ", ");
				vo.setInspectScopeName(deptNames);
			}
		}

		if(vo.getScopeType().equals("1")){
			R<String> res = areasClient.getAreasNameByIds(Func.toLongList(vo.getInspectScope()));
			if(res.isSuccess()){
				vo.setInspectScopeName(res.getData());
			}
		}

		return vo;
	}

	@Override
	public Map<String, List<?>> queryGroupMember(String groupCode) {
		List<InspectorVO> voList = baseMapper.selectGroupMember(groupCode);
		Map<String, List<?>> resultMap = new HashMap<>(2);
		// Every member goes into the left list, and members that already have a group code also go
		// into the right list. The same map instance is shared by both lists.
		List<Map<String, String>> leftList = new ArrayList<>(voList.size());
		List<Map<String, String>> rightList = new ArrayList<>(voList.size());
		for (InspectorVO vo: voList) {
			Map<String, String> map = new HashMap<>();
			// The label is name, then "-", then the number, as in "Li-1001". The value is the row
			// id as text.
			String label = vo.getXgName().concat("-").concat(vo.getXgh());
			map.put("label", label);
			map.put("value", vo.getId().toString());
			map.put("type", vo.getType());
			map.put("scopeType", vo.getScopeType());

			// 分组人员已有的：右边分组
			if (StrUtil.isNotBlank(vo.getGroupCode())){
				rightList.add(map);
			}
			leftList.add(map);
		}
		resultMap.put("left", leftList);
		resultMap.put("right", rightList);
		return resultMap;
	}

	@Override
	@Transactional
	public Boolean submitGroupCode(InspectorVO inspectorVO) {
		// Holds the inspector ids currently carrying this group code. The list is changed by
		// removeAll below.
		List<Long> sqlList = baseMapper.selectInspectorByGroupCode(inspectorVO.getGroupCode());
		// An empty selection clears the code from every current member. If there were none, it
		// returns true without an update.
		if (CollUtil.isEmpty(inspectorVO.getInspectorList())){
			return CollUtil.isEmpty(sqlList) || updateGroupCode(null, sqlList);
		}
		// 要修改为选中小组的
		List<Long> inspectorList = inspectorVO.getInspectorList();
		// Example: current members [1,2,3] and selection [2,4]. Members 2 and 4 get the code here,
		// then removeAll leaves [1,3], and those two are cleared.
		updateGroupCode(inspectorVO.getGroupCode(), inspectorList);
		// 要修改为无分组的
		sqlList.removeAll(inspectorList);
		// Only the clearing update's result is returned. If nobody needs clearing, the result is
		// true. The two updates share one transaction.
		if (CollUtil.isNotEmpty(sqlList)){
			return updateGroupCode(null, sqlList);
		}

		return true;
	}

	/**
	 * Rows are matched on the inspector column, not the primary key. A null groupCode writes NULL.
	 * Callers pass only non-empty collections.
	 */
	private Boolean updateGroupCode(String groupCode, Collection<Long> inspectorColl){
		LambdaUpdateWrapper<Inspector> updateWrapper = Wrappers.<Inspector>lambdaUpdate()
			.set(Inspector::getGroupCode, groupCode)
			.in(Inspector::getInspector, inspectorColl);
		return super.update(updateWrapper);
	}

	@Override
	public List<ResourceTreeVO> getInspectionTree(Long userId) {

		List<ResourceTreeVO> result = new ArrayList<>();

		Inspector vo = getOne(Wrappers.<Inspector>lambdaQuery()
			.eq(Inspector::getInspector, userId)
			.eq(Inspector::getIsEnabled, "1"));

		// Without an enabled row that has both a scope type and a scope, the tree covers
		// everything using type "0" and no ids. A scope type other than "1" or "2" leaves the
		// result empty.
		if (vo!=null && StringUtil.isNotBlank(vo.getScopeType()) && StringUtil.isNotBlank(vo.getInspectScope())) {
			if (vo.getScopeType().equals("2")) {
				result = this.queryRoomsTree(Func.toStrList(vo.getInspectScope()),vo.getScopeType());
			} else if (vo.getScopeType().equals("1")) {
				result = this.queryRoomsTree(Func.toStrList(vo.getInspectScope()), vo.getScopeType());
			}
		} else {
			//为空，查所有
			List<String> ids = new ArrayList<>();
			result = this.queryRoomsTree(ids,"0");
		}

		return result;
	}

	/**
	 * Returns the area roots built by queryFloorsTree, with rooms added under their floor nodes by
	 * walking down from those roots.
	 */
	private List<ResourceTreeVO> queryRoomsTree(List<String> ids,String type){
		List<Rooms> roomsList = baseMapper.queryRoomsTree(ids,type);

		List<ResourceTreeVO> floorTree = queryFloorsTree(ids,type);
		roomsList.forEach(rooms -> appendRoomToFloorTree(rooms, (List) floorTree));
		return floorTree;
	}

	private List<ResourceTreeVO> queryFloorsTree(List<String> ids,String type){
		List<Floors> floorList = baseMapper.queryFloorsTree(ids,type);
		// The areas must be built first because appendFloorToAreaTree can only attach floors to
		// area nodes that already exist.
		List<ResourceTreeVO> areaTree = queryAreasTree(ids,type);
		floorList.forEach(floors -> appendFloorToAreaTree(floors, (List) areaTree));

		return areaTree;
	}

	private List<ResourceTreeVO> queryAreasTree(List<String> ids,String type){
		List<Areas> areasList = baseMapper.queryAreasTree(ids,type);
		// Areas with parentId 0 become roots. The three append methods then nest up to three more
		// area levels under each root, each level scanning the whole list.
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

	private void appendFloorToAreaTree(Floors floors, List<? extends TreeNode> areaTree) {
		// Ids of this level are used to decide whether the floor belongs here or must be searched
		// for deeper.
		List<Long> areaIds = areaTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());

		areaTree.forEach(treeNode -> {
			// Floor nodes get key 2 and room nodes get key 3, while area nodes use their own id as
			// key.
			if (treeNode.getId().equals(floors.getAreaId())) {
				TreeNode floorsNode = new TreeNode();
				floorsNode.setTitle(floors.getFloorName());
				floorsNode.setValue(floors.getId());
				floorsNode.setId(floors.getId());
				floorsNode.setKey(2L);
				floorsNode.setParentId(floors.getAreaId());
				treeNode.getChildren().add(floorsNode);
			} else if (!areaIds.contains(floors.getAreaId()) && treeNode.getChildren().size() > 0) {
				appendFloorToAreaTree(floors, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()));
			}
		});
	}

	private void appendRoomToFloorTree(Rooms rooms, List<? extends TreeNode> floorTree) {
		List<Long> floorIds = floorTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());

		floorTree.forEach(treeNode -> {
			// Rooms start from the area roots and descend level by level until a node id equals
			// the room's floorId. Rooms with no matching node are dropped.
			if (treeNode.getId().equals(rooms.getFloorId())) {
				TreeNode floorsNode = new TreeNode();
				floorsNode.setTitle(rooms.getRoomName());
				floorsNode.setValue(rooms.getId());
				floorsNode.setId(rooms.getId());
				floorsNode.setKey(3L);
				floorsNode.setParentId(rooms.getFloorId());
				treeNode.getChildren().add(floorsNode);
			} else if (!floorIds.contains(rooms.getFloorId()) && treeNode.getChildren().size() > 0) {
				appendRoomToFloorTree(rooms, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()));
			}
		});
	}

	private void appendParkToCampusTree(List<Areas> areasList, ResourceTreeVO parentNode) {
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			// Adds every area whose parent is this node, then looks one level further down for
			// each.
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
	 * The deepest area level gets no further lookup, so areas nested below it never appear in the
	 * tree.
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
	 * Returns the same rows that selectCheckRoomSituation stores under BUILDINGLIST.
	 */
	@Override
	public List<Map<String, Object>> selectBuildingList(Long userId, String scopeType) {
		return baseMapper.selectBuildingList(userId, scopeType);
	}

	@Override
	public Long queryUserId(String teacherNo) {
		return baseMapper.queryUserId(teacherNo);
	}
}
