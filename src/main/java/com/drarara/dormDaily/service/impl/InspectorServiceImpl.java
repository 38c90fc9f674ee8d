/*
 * Serves dormitory-inspection staff records. It pages and looks up inspector records, resolving
 * their scope ids to names through the system and area clients. For the logged-in inspector it
 * reports this week's room-check counts and room lists, using Monday–Sunday bounds from
 * WeekDateUtil. It also edits inspection-group membership and builds an area→floor→room tree of
 * the rooms an inspector covers. Most methods acting for the logged-in user first load that user's
 * enabled Inspector row and return a failed R when there is none. The system parameter
 * DORM_INSPECTION_REPEAT_SETTING chooses between per-user mapper queries ("0") and the NoUser
 * variants (any other value, including an absent one).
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
import com.drarara.dormDaily.entity.Inspection;
import com.drarara.dormDaily.entity.Inspector;
import com.drarara.dormDaily.mapper.InspectorMapper;
import com.drarara.dormDaily.service.IInspectionService;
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

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.node.TreeNode;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.SysCache;
import org.springblade.system.feign.ISysClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 业务实现类
 */
@Service
public class InspectorServiceImpl extends BasicServiceImpl<InspectorMapper, Inspector> implements IInspectorService {

	/**
	 * Resolves department ids to names when an inspector's scope type is "2".
	 */
	@Autowired
    private ISysClient sysClient;
	/**
	 * Resolves area ids to a name string when an inspector's scope type is "1".
	 */
	@Autowired
    private IAreasClient areasClient;
	/**
	 * Spring injects a proxy that looks up the real bean on first call; here it is only called to
	 * turn deductions into a room score.
	 */
	@Lazy
	@Autowired
	private IInspectionService inspectionService;

	@Override
	public IPage<InspectorVO> selectInspectorPage(IPage<InspectorVO> page, InspectorVO inspector) {
		// Each non-blank filter is wrapped in % for a LIKE match, and the caller's VO is changed
		// in place: "east" becomes "%east%".
		if (StrUtil.isNotBlank(inspector.getQueryKey())) {
			inspector.setQueryKey("%" + inspector.getQueryKey() + "%");
		}
		if (StrUtil.isNotBlank(inspector.getScopeDept())) {
			inspector.setScopeDept("%" + inspector.getScopeDept() + "%");
		}
		if (StrUtil.isNotBlank(inspector.getScopeBuilding())) {
			inspector.setScopeBuilding("%" + inspector.getScopeBuilding() + "%");
		}
		// The mapper receives the page object, so paging totals are set on it while the current
		// page's rows come back as the list.
		List<InspectorVO> list = baseMapper.selectInspectorPage(page, inspector);

		for(InspectorVO vo:list){
			// Scope type "2" means inspectScope holds department ids; the names are joined with ",
			// ". If the call fails, the name fields stay unset and the row is still returned.
			if("2".equals(vo.getScopeType())){
				R<List<String>> res = sysClient.getDeptNames(vo.getInspectScope());
				if (res.isSuccess()) {
					List<String> deptList = res.getData();
					vo.setInspectScopeList(deptList);
					String deptNames = CollUtil.join(deptList, ", ");

					vo.setInspectScopeName(deptNames);
				}
			}
			// Scope type "1" means inspectScope is a comma-separated list of area ids, parsed to
			// longs before the remote name lookup.
			if("1".equals(vo.getScopeType())){
				R<String> res = areasClient.getAreasNameByIds(Func.toLongList(vo.getInspectScope()));
				if (res.isSuccess()) {
					vo.setInspectScopeName(res.getData());
				}
			}
		}

		// setRecords returns the same page, now holding the enriched rows.
		return page.setRecords(list);
	}

	@Override
	public R getInspectorList(Long deptId) {
		// Hutool's Assert throws IllegalArgumentException with this message when deptId is null,
		// before any query runs.
		Assert.notNull(deptId, "部门id不可为空");
		List<InspectorVO> list = baseMapper.getInspectorList(deptId);
		return R.data(list);
	}

	@Override
	public R<Map<String, Object>> selectCheckRoomSituation() {
		// A null campus id is passed on to the building query, so no campus filter is applied.
		return selectCheckRoomSituation(null);
	}

	@Override
	public R<Map<String, Object>> selectCheckRoomSituation(String campusId) {
		// Current user id from the security context; it is matched against the inspector column,
		// not the row's primary key.
		Long userId =  SecureUtil.getUserId();
		// getOne expects at most one enabled inspector row per user.
		Inspector inspector = this.getOne(Wrappers.<Inspector>lambdaQuery()
			.eq(Inspector::getInspector, userId)
			.eq(Inspector::getIsEnabled, "1"));
		if (inspector == null) {
			return R.fail("请设置或启用检查人员检查范围！");
		}
		// Weekly statistics run from the Monday to the Sunday of the current week, as returned
		// under these two keys.
		Map<String, String> weekDate = WeekDateUtil.getWeekDate();
		String startTime = weekDate.get("mondayDate");
		String endTime = weekDate.get("sundayDate");
		Map<String, Object> map = new HashMap<>();
		// "0" counts only this user's checks; any other value, or no value, counts checks by
		// anyone through the NoUser query.
		String dormInspectionRepeatSetting = SysCache.getParamByKey("DORM_INSPECTION_REPEAT_SETTING");
		if("0".equals(dormInspectionRepeatSetting)) {
			map = baseMapper.selectCheckRoomSituation(userId, inspector.getScopeType(), startTime, endTime);
		}else {
			map = baseMapper.selectCheckRoomSituationNoUser(userId, inspector.getScopeType(), startTime, endTime);
		}
		// ROOMCOUNT can come back as a number or a string. CHECKROOM is forced to 0 when it is
		// missing or ROOMCOUNT is the string "0". Example: ROOMCOUNT 40 and CHECKROOM 15 give
		// UNCHECKROOM 25.
		if (map != null && map.get("ROOMCOUNT") != null) {
			if ("0".equals(map.get("ROOMCOUNT")) || map.get("CHECKROOM") == null) {
				map.put("CHECKROOM", 0);
			}
			int unCheckRoom = Integer.parseInt(map.get("ROOMCOUNT").toString()) - Integer.parseInt(map.get("CHECKROOM").toString());
			map.put("UNCHECKROOM", unCheckRoom);
		} else {
			// With no row, or no ROOMCOUNT, all three counters are reported as 0 so the caller
			// always sees them.
			if (map == null) {
				map = new HashMap<>();
			}
			map.put("ROOMCOUNT", 0);
			map.put("CHECKROOM", 0);
			map.put("UNCHECKROOM", 0);
		}
		// The building list is added whichever branch ran, filtered by campus only when campusId
		// is not null.
		List<Map<String, Object>> list = baseMapper.selectBuildingList(userId, inspector.getScopeType(), campusId);
		map.put("BUILDINGLIST", list);
		return R.data(map);
	}

	@Override
	public R selectRoomList(Long buildingId, Integer checked) {
		Long userId =  SecureUtil.getUserId();
		Inspector inspector = this.getOne(Wrappers.<Inspector>lambdaQuery()
			.eq(Inspector::getInspector, userId)
			.eq(Inspector::getIsEnabled, "1"));
		if (inspector == null) {
			return R.fail("请设置或启用检查人员检查范围！");
		}
		Map<String, String> weekDate = WeekDateUtil.getWeekDate();
		String startTime = weekDate.get("mondayDate");
		String endTime = weekDate.get("sundayDate");
		List<JSONObject> result = new ArrayList<>();
		// Always null here, so every building in the inspector's scope is listed.
		String campusId = null;
		// 1.查询出所有楼栋
		List<Map<String, Object>> list = baseMapper.selectBuildingList(userId, inspector.getScopeType(), campusId);

		// 2.根据楼栋获取房间
		if(buildingId!=null) {
			// Only the building whose BUILDINGID equals the requested id is expanded. An id
			// outside the user's buildings yields an empty result.
			for (Map<String, Object> map : list) {
				Long id = Long.parseLong(map.get("BUILDINGID").toString());
				if(buildingId.equals(id)) {
					// checked is passed through as the checked/unchecked filter; the room-name and
					// floor filters are null.
					List<Map<String, Object>> roomList = baseMapper.selectRoomList(userId, inspector.getScopeType(), buildingId, startTime, endTime, checked,null,null);
					// Buildings with no matching rooms are left out of the result rather than
					// returned with an empty ROOMLIST.
					if (roomList != null && roomList.size() > 0) {
						JSONObject json = new JSONObject();
						json.put("BUILDINGID", map.get("BUILDINGID"));
						json.put("BUILDINGNAME", map.get("BUILDINGNAME"));
						json.put("ROOMLIST", roomList);
						result.add(json);
					}
				}
			}
		}else {
			// Without a building id, one room query runs for each building in scope.
			for (Map<String, Object> map : list) {
				Long id = Long.parseLong(map.get("BUILDINGID").toString());
				List<Map<String, Object>> roomList = baseMapper.selectRoomList(userId, inspector.getScopeType(), id, startTime, endTime, checked,null,null);
				if (roomList != null && roomList.size() > 0) {
					JSONObject json = new JSONObject();
					json.put("BUILDINGID", map.get("BUILDINGID"));
					json.put("BUILDINGNAME", map.get("BUILDINGNAME"));
					json.put("ROOMLIST", roomList);
					result.add(json);
				}
			}
		}
		return R.data(result);
	}

	@Override
	public R selectFloorRoomList(Long floorId, Integer checked, String startTime,String endTime) {
		Long userId =  SecureUtil.getUserId();
		Inspector inspector = this.getOne(Wrappers.<Inspector>lambdaQuery()
			.eq(Inspector::getInspector, userId)
			.eq(Inspector::getIsEnabled, "1"));
		if (inspector == null) {
			return R.fail("请设置或启用检查人员检查范围！");
		}
		// The current week is used only when both bounds are empty; if just one is given, both are
		// passed on as they are.
		if(Func.isEmpty(startTime)&&Func.isEmpty(endTime)) {
			Map<String, String> weekDate = WeekDateUtil.getWeekDate();
			startTime = weekDate.get("mondayDate");
			endTime = weekDate.get("sundayDate");
		}
		List<JSONObject> result = new ArrayList<>();
		List<Map<String, Object>> roomList = new ArrayList<>();
		// The same repeat setting chooses both the room query and, below, which inspections count
		// as a check.
		String dormInspectionRepeatSetting = SysCache.getParamByKey("DORM_INSPECTION_REPEAT_SETTING");
		if("0".equals(dormInspectionRepeatSetting)) {
			// 2.根据楼层获取房间
			roomList = baseMapper.selectRoomList(userId, inspector.getScopeType(), null, startTime, endTime, checked,null,floorId);
		}else {
			// The building filter and the name filter are null, so rooms are selected by floor
			// alone.
			roomList = baseMapper.selectRoomListNoUser(userId, inspector.getScopeType(), null, startTime, endTime, checked,null,floorId);
		}
		// 3.是否检查已查，检查分数
		if (roomList != null && roomList.size() > 0) {
			for (Map<String, Object> map : roomList) {
				// ROOMID may be numeric or text; going through String.valueOf lets both parse.
				long roomid = Long.parseLong(String.valueOf(map.get("ROOMID")));
				List<Inspection> checkInspection = new ArrayList<>();
				// With "0", a room counts as checked only if this user inspected it in the date
				// range; otherwise any inspector's record counts.
				if("0".equals(dormInspectionRepeatSetting)) {
					 checkInspection = baseMapper.getCheckInspection(roomid, userId, startTime, endTime);
				}else {
					checkInspection = baseMapper.getCheckInspectionNoUser(roomid, startTime, endTime);
				}

				// Only the first returned inspection is scored. Its room and personal deductions
				// go to getRoomScore, and the result is stored as a string under "SCORT".
				if (checkInspection.size() > 0) {
					map.put("ISCHECK", 1);
					int deductPointsRoom = checkInspection.get(0).getDeductPointsRoom();
					int deductPoints = checkInspection.get(0).getDeductPoints();
					int score = inspectionService.getRoomScore(deductPointsRoom, deductPoints);
					map.put("SCORT", String.valueOf(score));
				} else {
					map.put("ISCHECK", 0);
				}
			}

			// All rooms are wrapped in a single JSON object. An empty or null room list leaves the
			// result list empty.
			JSONObject json = new JSONObject();
			json.put("ROOMLIST", roomList);
			result.add(json);
		}
		return R.data(result);
	}

	@Override
	public R queryRooms(String roomName) {
		Long userId =  SecureUtil.getUserId();
		Inspector inspector = this.getOne(Wrappers.<Inspector>lambdaQuery()
			.eq(Inspector::getInspector, userId)
			.eq(Inspector::getIsEnabled, "1"));
		if (inspector == null) {
			return R.fail("请设置或启用检查人员检查范围！");
		}
		Map<String, String> weekDate = WeekDateUtil.getWeekDate();
		String startTime = weekDate.get("mondayDate");
		String endTime = weekDate.get("sundayDate");
		List<JSONObject> result = new ArrayList<>();
		String campusId = null;
		// 1.查询出所有楼栋
		List<Map<String, Object>> list = baseMapper.selectBuildingList(userId, inspector.getScopeType(), campusId);

		// 2.根据楼栋获取房间
		for (Map<String, Object> map : list) {
			Long id = Long.parseLong(map.get("BUILDINGID").toString());
				// checked is null, so checked and unchecked rooms both match. roomName is the only
				// room filter, applied building by building.
				List<Map<String, Object>> roomList = baseMapper.selectRoomList(userId, inspector.getScopeType(), id, startTime, endTime, null,roomName,null);
				if (roomList != null && roomList.size() > 0) {
					JSONObject json = new JSONObject();
					json.put("BUILDINGID", map.get("BUILDINGID"));
					json.put("BUILDINGNAME", map.get("BUILDINGNAME"));
					json.put("ROOMLIST", roomList);
					result.add(json);
				}
		}

		return R.data(result);
	}

	@Override
	public List<Map<String, Object>> getAllRoomByInspector(InspectRegisterDTO inspectRegisterDTO) {
		// checked and scopeType come from the DTO, not from the Inspector row, so no
		// enabled-inspector check happens here.
		Integer checked = inspectRegisterDTO.getChecked();
		String scopeType = inspectRegisterDTO.getScopeType();
		// 取不到当前登录用户时使用传入的用户id
		Long inspector = SecureUtil.getUserId();
		// -1 is treated the same as a missing user id.
		if(inspector==null||inspector.longValue()==-1L) {
			inspector = inspectRegisterDTO.getUserId();
		}
		Map<String, String> weekDate = WeekDateUtil.getWeekDate();
		String startTime = weekDate.get("mondayDate");
		String endTime = weekDate.get("sundayDate");
		// The query covers the current Monday–Sunday week.
		return baseMapper.selectAllRoomByInspector(inspector,checked,startTime,endTime,scopeType);

	}

	@Override
	public boolean checkCanInspect(Long userId, Long roomId) {
		// retBool is true only when the mapper's count is non-null and at least 1.
		return retBool(baseMapper.checkCanInspect(userId,roomId));
	}

	@Override
	public InspectorVO getDetailById(Long id) {
    	// id must match a row whose scope type is set, since both the VO and its scope type are
    	// dereferenced straight away.
    	InspectorVO vo = baseMapper.getDetailById(id);
		if(vo.getScopeType().equals("2")){
			R<List<String>> res = sysClient.getDeptNames(vo.getInspectScope());
			if (res.isSuccess()) {
				List<String> deptList = res.getData();
				vo.setInspectScopeList(deptList);
				String deptNames = CollUtil.join(deptList, ", ");

				vo.setInspectScopeName(deptNames);
			}
		}
		if(vo.getScopeType().equals("1")){
			R<String> res = areasClient.getAreasNameByIds(Func.toLongList(vo.getInspectScope()));
			if (res.isSuccess()) {
				vo.setInspectScopeName(res.getData());
			}
		}
		return vo;
	}

	/**
	 * 查询分组成员
	 * @param groupCode 小组code
	 * @return
	 */
	@Override
	public Map<String, List<?>> queryGroupMember(String groupCode) {
		// Every member goes into "left"; members with a non-blank group code also go into "right",
		// and both lists share the same map objects.
		List<InspectorVO> voList = baseMapper.selectGroupMember(groupCode);
		Map<String, List<?>> resultMap = new HashMap<>(2);
		List<Map<String, String>> leftList = new ArrayList<>(voList.size());
		List<Map<String, String>> rightList = new ArrayList<>(voList.size());


		for (InspectorVO vo : voList) {
			Map<String, String> map = new HashMap<>();
			// The label is name and number joined by a hyphen, e.g. "Lee" and "1001" give
			// "Lee-1001". Both fields must be non-null for concat.
			String label = vo.getXgName().concat("-").concat(vo.getXgh());
			map.put("label", label);
			// value is the record id as text, not the user id.
			map.put("value", vo.getId().toString());
			map.put("type",vo.getType());
			map.put("scopeType",vo.getScopeType());
			if (StrUtil.isNotBlank(vo.getGroupCode())) {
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
		// 1.根据小组获取之前的成员
		List<Long> sqlList = baseMapper.selectInspectorByGroupCode(inspectorVO.getGroupCode());
		// 2.组长和组员任何信息都没有则更新该小组所有人groupCode为null
		if (CollUtil.isEmpty(inspectorVO.getInspectorList())) {
			// An empty submission dissolves the group: previous members get a null group code. If
			// there were none, it succeeds without an update.
			return CollUtil.isEmpty(sqlList) || updateGroupCode(null, sqlList);
		}
		// 3.如果有团队成员则更新groupCode
		List<Long> inspectorList = inspectorVO.getInspectorList();
		// The new members are assigned first. The result of this update is not checked; only the
		// clearing step's result is returned.
		updateGroupCode(inspectorVO.getGroupCode(), inspectorList);
		// 4.之前的成员，并不在新成员中，需要把他的groupCode更新为null
		sqlList.removeAll(inspectorList);
		if (CollUtil.isNotEmpty(sqlList)) {
			return updateGroupCode(null, sqlList);
		}
		return true;
	}

	/**
	 * 更新检查人员分组信息
	 * @param groupCode
	 * @param inspectorColl
	 * @return
	 */
	private Boolean updateGroupCode(String groupCode, Collection<Long> inspectorColl) {
		// Rows are matched on the inspector (user id) column, and groupCode may be null to clear
		// membership.
		LambdaUpdateWrapper<Inspector> updateWrapper = Wrappers.<Inspector>lambdaUpdate()
			.set(Inspector::getGroupCode, groupCode)
			.in(Inspector::getInspector, inspectorColl);
		return super.update(updateWrapper);
	}

	@Override
	public List<ResourceTreeVO> getInspectionTree(Long userId) {
		List<ResourceTreeVO> result = new ArrayList<>();
		Inspector vo = this.getOne(Wrappers.<Inspector>lambdaQuery()
			.eq(Inspector::getInspector, userId)
			.eq(Inspector::getIsEnabled, "1"));
		// Only an enabled row with both scope type and scope set narrows the tree. Otherwise an
		// empty id list with type "0" goes to the tree queries.
		if (vo != null && StringUtil.isNotBlank(vo.getScopeType())&& StringUtil.isNotBlank(vo.getInspectScope()) ){

			// Types "2" and "1" make the same call, leaving the difference to the mapper. Any
			// other non-blank scope type returns an empty tree.
			if(vo.getScopeType().equals("2")){
				//按部门
				result = queryRoomsTree(Func.toStrList(vo.getInspectScope()),vo.getScopeType());
			}else if (vo.getScopeType().equals("1")){
				//按楼栋
				result = queryRoomsTree(Func.toStrList(vo.getInspectScope()),vo.getScopeType());
			}
		}else{
			List<String>  ids = new ArrayList<>();
			result = queryRoomsTree(ids,"0");
		}
		return result;
	}

	/**
	 * 查询所有
	 * @return
	 */
	private List<ResourceTreeVO> queryRoomsTree(List<String> ids,String type){

		// The area tree with its floors is built first, then each room is attached to the floor
		// node whose id equals the room's floorId.
		List<Rooms> roomsList = baseMapper.queryRoomsTree(ids,type);
		List<ResourceTreeVO> floorTree = queryFloorsTree(ids,type);
		roomsList.forEach(rooms -> {
			appendRoomToFloorTree(rooms, floorTree);
		});
		return floorTree;
	}


	/**
	 * 查询所有
	 * @return
	 */
	private List<ResourceTreeVO> queryFloorsTree(List<String> ids,String type){

		// Each floor is attached under the node whose id equals its areaId, searched from the
		// campus level down.
		List<Floors> floorList = baseMapper.queryFloorsTree(ids,type);
		List<ResourceTreeVO> areaTree = queryAreasTree(ids,type);
		floorList.forEach(floors -> {
			appendFloorToAreaTree(floors, areaTree);
		});

		return areaTree;
	}

	/**
	 * 查询所有区域树
	 * @return
	 */
	private List<ResourceTreeVO> queryAreasTree(List<String> ids,String type){
		List<Areas> areasList = baseMapper.queryAreasTree(ids,type);
		// Roots are areas with parentId 0. Below each root, exactly three levels are filled by the
		// chained append methods, and deeper areas are not attached.
		List<Areas> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());
		List<ResourceTreeVO> result = new ArrayList<>();
		campusList.forEach(areas -> {
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());

			// Area nodes use their own id as key, unlike floor and room nodes, whose key is a
			// fixed marker.
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			// 3.构造当前的title
			treeNode.setTitle(areas.getAreaName());
			// 4.递归搜索构造子节点
			appendParkToCampusTree(areasList,treeNode);

			result.add(treeNode);
		});
		return result;
	}

	/**
	 * 添加楼层到区域树
	 * @param floors
	 * @param areaTree
	 */
	private void appendFloorToAreaTree(Floors floors,List<? extends TreeNode> areaTree){
		// Ids at the current level decide the search. A match attaches the floor here; only if no
		// node at this level matches does it descend into every node that has children.
		List<Long> areaIds = areaTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		areaTree.forEach(treeNode -> {
			if(treeNode.getId().equals(floors.getAreaId()) ){
				TreeNode floorsNode = new TreeNode();
				floorsNode.setTitle(floors.getFloorName());
				floorsNode.setValue(floors.getId());
				floorsNode.setId(floors.getId());
				// Key 2 marks floor nodes; room nodes use 3.
				floorsNode.setKey(2l);
				floorsNode.setParentId(floors.getAreaId());
				treeNode.getChildren().add(floorsNode);
			}else if( !areaIds.contains(floors.getAreaId()) && treeNode.getChildren().size() > 0){

				// The copy is a new list of the same node objects, so children added deeper still
				// land in the shared tree. A floor whose area is never found is dropped.
				appendFloorToAreaTree(floors, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()));
			}
		});
	}
	/**
	 * 添加房间到楼层树
	 * @param rooms
	 */
	private void appendRoomToFloorTree(Rooms rooms,List<? extends TreeNode> floorTree){
		// Same search as for floors. It descends through area nodes, comparing each level's ids
		// with the room's floorId, until it reaches the matching floor.
		List<Long> floorIds = floorTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		floorTree.forEach(treeNode -> {
			if(treeNode.getId().equals(rooms.getFloorId()) ){
				TreeNode floorsNode = new TreeNode();
				floorsNode.setTitle(rooms.getRoomName());
				floorsNode.setValue(rooms.getId());
				floorsNode.setId(rooms.getId());
				floorsNode.setKey(3l);
				floorsNode.setParentId(rooms.getFloorId());
				treeNode.getChildren().add(floorsNode);
			}else if( !floorIds.contains(rooms.getFloorId()) && treeNode.getChildren().size() > 0){

				// The raw List cast lets the children, typed as generic nodes, be passed where a
				// TreeNode list is expected.
				appendRoomToFloorTree(rooms, (List) treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList()));
			}
		});
	}

	/**
	 * 递归填充节点
	 * @param areasList
	 * @param parentNode
	 */
	private void appendParkToCampusTree(List<Areas> areasList,ResourceTreeVO parentNode){
		// Scans the whole area list for children of this node, so each level costs one pass over
		// all areas.
		for(int i=0; i < areasList.size(); i++){
			// 1.获取子节点
			Areas areas = areasList.get(i);
			// 2.将子节点添加到父节点中
			if(areas.getParentId().equals(parentNode.getId())){
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				treeNode.setTitle(areas.getAreaName());

				// The area's own level is kept so callers can tell campus, park, building and unit
				// apart.
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
				// 3.递归添加子节点
				appendBuildingToParkTree(areasList,treeNode);
			}
		}
	}
	/**
	 * 递归填充楼栋
	 * @param areasList
	 * @param parentNode
	 */
	private void appendBuildingToParkTree(List<Areas> areasList,ResourceTreeVO parentNode){
		// Second level below a root, filled the same way; each match is expanded one more level.
		for(int i=0; i < areasList.size(); i++){
			// 1.获取子节点
			Areas areas = areasList.get(i);
			// 2.将子节点添加到父节点中
			if(areas.getParentId().equals(parentNode.getId())){
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				treeNode.setTitle(areas.getAreaName());
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
				// 3.递归添加子节点
				appendUnitToBuildingTree(areasList,treeNode);
			}
		}
	}

	/**
	 * 递归填充单元
	 * @param areasList
	 * @param parentNode
	 */
	private void appendUnitToBuildingTree(List<Areas> areasList,ResourceTreeVO parentNode){
		// Last area level. Its nodes get no area children here; floors are attached later by
		// appendFloorToAreaTree.
		for(int i=0; i < areasList.size(); i++){
			// 1.获取子节点
			Areas areas = areasList.get(i);
			// 2.将子节点添加到父节点中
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

	@Override
	public List<Map<String, Object>> selectBuildingList(Long userId, String scopeType) {
		// A null campus id means the building list is not limited by campus.
		String campusId = null;
		return baseMapper.selectBuildingList(userId,scopeType,campusId);
	}

	/**
	 * 查询检查人员使用
	 * @param teacherNo
	 * @return
	 */
	@Override
	public Long queryUserId(String teacherNo) {
		// Maps a teacher number to the matching user id through the mapper.
		return baseMapper.queryUserId(teacherNo);
	}


}
