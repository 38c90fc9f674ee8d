/*
 * Manages teacher room assignments: paged listing, a room tree limited to the current user's role
 * scope, free-bed counts, and teacher check-in and check-out. Check-in and check-out first save
 * the TeacherRoom row. Then, if a config row enables it, they take an area id from the room at the
 * level set by DORM_ITORY_TYPE and push the teacher number with an in/out flag through the remote
 * client. DORM_INOUT_PATTERN picks the plain or the dated push. The tree is built as areas, then
 * floors under matching area nodes, then rooms under matching floor nodes, and one role SQL
 * fragment scopes all three queries.
 */
package com.drarara.dormTeacher.service.impl;

import lombok.extern.slf4j.Slf4j;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormInOut.constant.InOutConstant;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.dormTeacher.coonstant.TreeConstant;
import com.drarara.dormTeacher.entity.TeacherRoom;
import com.drarara.dormTeacher.mapper.TeacherRoomMapper;
import com.drarara.dormTeacher.service.ITeacherRoomService;
import com.drarara.dormTeacher.vo.TeacherRoomVO;
import com.drarara.thirdpart.feign.IitoryAndOutIdClient;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.node.INode;
import org.springblade.core.tool.node.TreeNode;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
public class TeacherRoomServiceImpl extends BasicServiceImpl<TeacherRoomMapper, TeacherRoom> implements ITeacherRoomService {

	@Autowired
	private IUserBuildingService userBuildingService;

	@Autowired
	private IDormRoleService dormRoleService;
	@Autowired
	private IitoryAndOutIdClient itoryAndOutIdClient;

	@Override
	public IPage<TeacherRoomVO> selectTeacherRoomPage(IPage<TeacherRoomVO> page, TeacherRoomVO teacherRoom) {

		// Wraps the keyword in % for a SQL LIKE substring match; this changes the caller's VO.
		if(StrUtil.isNotBlank(teacherRoom.getQueryKey())) {
			teacherRoom.setQueryKey("%"+ teacherRoom.getQueryKey()+"%");
		}
		List<TeacherRoomVO> datas = null;
		String roomKinds = SysCache.getParamByKey("sxd_query_roomKind");
		String showPark = SysCache.getParamByKey("sxd_show_park");
		// The room-kind query runs only when sxd_query_roomKind is non-blank and sxd_show_park is
		// "1"; any other combination uses the plain page query.
		if(StringUtil.isNotBlank(roomKinds) && "1".equals(showPark)) {
			datas = baseMapper.selectTeacherRoomKindPage(page, teacherRoom, roomKinds);
		}else{
			datas = baseMapper.selectTeacherRoomPage(page, teacherRoom);
		}

		// The page's records are replaced by the list the mapper returned.
		return page.setRecords(datas);
	}

	@Override
	public List<ResourceTreeVO> teacherRoomTree() {
		//获取老师的管控范围
		String sql = dormRoleService.getRoleRooms();
		List<Rooms> roomsList = null;
		String roomKinds = SysCache.getParamByKey("sxd_query_roomKind");
		// Unlike paging, this filter depends only on sxd_query_roomKind being non-blank;
		// sxd_show_park is not read here.
		if(StringUtil.isNotBlank(roomKinds)){
			roomsList = baseMapper.queryTeaRoomTreeKindList(roomKinds,sql);
		}else{
			roomsList = baseMapper.queryTeaRoomTreeList(sql);
		}
		// The area/floor tree is built first so each room can find its floor node by id; a room
		// whose floor is not in the tree is not added anywhere.
		List<ResourceTreeVO> floorTree = teacherFloorTree(sql);
		// sex and type are passed empty; appendRoomToFloorTree only forwards them on recursion.
		roomsList.forEach(rooms -> this.appendRoomToFloorTree(rooms, floorTree, "",""));
		return floorTree;
	}

	@Override
	public TeacherRoom queryTeacherRoom(Long teacherId) {
		return baseMapper.queryTeacherRoom(teacherId);
	}

	@Override
	public Integer queryFreeBeds(Long roomId) {
		Integer beds = baseMapper.queryRoomBeds(roomId);
		Integer teas = baseMapper.queryRoomTeas(roomId);
		// Free beds are the room's bed count minus the teachers counted in it, e.g. 4 beds and 1
		// teacher give 3.
		return beds - teas;
	}

	@Override
	@Transactional
	public boolean teacherCheckIn(TeacherRoom teacherRoom) {
		// Inserts or updates by id before any push, all inside one transaction.
		saveOrUpdate(teacherRoom);
		//推送到户号
		Map map = baseMapper.checkInOutEnable();
		// Defaults to "0", so the push is off when the config row or its CODE_VALUE is missing.
		String enable = "0";
		if(map!=null && map.get("CODE_VALUE")!=null){
			enable = (String)map.get("CODE_VALUE");
		}
		if("1".equals(enable)){
			//获取当前住宿管理类型
			int itoryType = Integer.parseInt(SysCache.getParamByKey("DORM_ITORY_TYPE"));
			// Holds the building, unit, floor and room ids of the room, from which one is picked
			// as the area id.
			StudentbedVO vo = baseMapper.queryRoomId(teacherRoom.getRoomId());
			String areaId = "";
			// DORM_ITORY_TYPE 3, 4, 5 or 6 selects building, unit, floor or room id; e.g. type 5
			// with floor id 12 gives "12". Any other type, or a null id, leaves areaId empty and
			// both push methods then send nothing.
			if(itoryType == 3 && vo.getBuildingId() != null){
				areaId = String.valueOf(vo.getBuildingId());
			}else if(itoryType == 4 && vo.getUnitId() != null){
				areaId = String.valueOf(vo.getUnitId());
			}else if(itoryType == 5 && vo.getFloorId() != null){
				areaId = String.valueOf(vo.getFloorId());
			}else if(itoryType == 6 && vo.getRoomId() != null){
				areaId = String.valueOf(vo.getRoomId());
			}
			TeacherVO teacherVO = baseMapper.queryTeacherInfo(teacherRoom.getTeacherId());
			// Returning false does not throw, so the saved room row is kept.
			if(teacherVO==null){
				log.error("根据老师ID获取教师号失败:{}", teacherRoom.getTeacherId());
				return false;
			}
			//退流对接是否启用
			String dormInoutPattern = SysCache.getParamByKey("DORM_INOUT_PATTERN");
			// A blank or "1" pattern uses the plain push with flag "1"; "2" uses the dated push
			// starting today with no end time; any other value pushes nothing.
			if(StringUtil.isBlank(dormInoutPattern) || "1".equals(dormInoutPattern)){
				//保障推送
				saveItoryAndOutId(teacherVO.getTeacherNo(),areaId,"1");
			}else if("2".equals(dormInoutPattern)){
				//退流推送
				saveItoryAndOutIdNew(teacherVO.getTeacherNo(),areaId,"1",DateUtil.format(DateUtil.date(),"yyyy-MM-dd"),"",InOutConstant.DORM_NORMAL_GRANTTYPE);
			}
		}
		return true;
	}

	@Override
	@Transactional
	public boolean teacherCheckOut(String ids) {
		// ids is a comma-separated string of TeacherRoom ids.
		List<Long> list = Func.toLongList(ids);
		list.stream().forEach(id -> {
			TeacherRoom room = getById(id);
			// Check-out sets checkType to "0" and updates the row rather than deleting it.
			room.setCheckType("0");
			room.setUpdateTime(new Date());
			room.setUpdateUser(SecureUtil.getUserId());
			updateById(room);
			//推送到户号
			Map map = baseMapper.checkInOutEnable();
			// The enable flag, mode and pattern are read again for each id.
			String enable = "0";
			if(map!=null && map.get("CODE_VALUE")!=null){
				enable = (String)map.get("CODE_VALUE");
			}
			if("1".equals(enable)){
				//获取当前住宿管理类型
				int itoryType = Integer.parseInt(SysCache.getParamByKey("DORM_ITORY_TYPE"));
				StudentbedVO vo = baseMapper.queryRoomId(room.getRoomId());
				String areaId = "";
				if(itoryType == 3 && vo.getBuildingId() != null){
					areaId = String.valueOf(vo.getBuildingId());
				}else if(itoryType == 4 && vo.getUnitId() != null){
					areaId = String.valueOf(vo.getUnitId());
				}else if(itoryType == 5 && vo.getFloorId() != null){
					areaId = String.valueOf(vo.getFloorId());
				}else if(itoryType == 6 && vo.getRoomId() != null){
					areaId = String.valueOf(vo.getRoomId());
				}
				TeacherVO teacherVO = baseMapper.queryTeacherInfo(room.getTeacherId());
				if(teacherVO==null){
					log.error("根据老师ID获取教师号失败:{}", room.getTeacherId());
					// This return leaves only the lambda, so the remaining ids are still processed
					// and the method still returns true.
					return;
				}
				//退流对接是否启用
				String dormInoutPattern = SysCache.getParamByKey("DORM_INOUT_PATTERN");
				if(StringUtil.isBlank(dormInoutPattern) || "1".equals(dormInoutPattern)){
					//保障推送
					saveItoryAndOutId(teacherVO.getTeacherNo(),areaId,"0");
				}else if("2".equals(dormInoutPattern)){
					//退流推送
					DateTime dateTime = DateUtil.nextWeek();
					// For pattern "2", the check-out push starts one week from now, formatted as a
					// date only.
					String dateStr = DateUtil.format(dateTime,"yyyy-MM-dd");
					saveItoryAndOutIdNew(teacherVO.getTeacherNo(),areaId,"0",dateStr,"", InOutConstant.DORM_NORMAL_GRANTTYPE);
				}
			}
		});
		// Returns true once every id is processed; only an exception signals failure.
		return true;
	}

	/**
	 * 获取房间树
	 * @param rooms
	 * @param floorTree
	 * @param sex
	 * @param type
	 */
	private void appendRoomToFloorTree(Rooms rooms,List<? extends TreeNode> floorTree, String sex, String type) {
		// Ids at this level decide whether to descend: recursion happens only when the room's
		// floor is not a direct node here.
		List<Long> floorIds = floorTree.stream().map(treeNode ->
				treeNode.getId()
		).collect(Collectors.toList());
		floorTree.forEach(treeNode -> {
			// A match attaches the room as a child of its floor node with level LEVEL_ROOM.
			if (treeNode.getId().equals(rooms.getFloorId())) {
				ResourceTreeVO floorsNode = new ResourceTreeVO();
				String areaName = rooms.getRoomName();
				floorsNode.setTitle(areaName);//房间名称
				floorsNode.setValue(rooms.getId());//房间id
				floorsNode.setId(rooms.getId());//房间id
				floorsNode.setKey(TreeConstant.LEVEL_ROOM);
				floorsNode.setLevel("LEVEL_ROOM");
				floorsNode.setParentId(rooms.getFloorId());//楼层id
				treeNode.getChildren().add(floorsNode);
			} else {
				/**
				 * 如果是父节点且楼层存在children时进行递归操作
				 */
				if (!floorIds.contains(rooms.getFloorId()) && treeNode.getChildren().size() > 0) {
					// The new list holds the same node objects, so a room added under a child
					// reaches the real tree; recursion goes from areas down to floors.
					this.appendRoomToFloorTree(rooms,treeNode.getChildren().stream().map(iNode -> (ResourceTreeVO) iNode).collect(Collectors.toList()), sex, type);
				}
			}
		});
	}
	/*
	 * 根据管控园区获取楼层数据
	 */
	private List<ResourceTreeVO> teacherFloorTree(String sql) {
		// Floors come from the same role-scoped SQL as areas and rooms.
		List<Floors> floorList = baseMapper.queryTeaFloorDormTreeList(sql);
		List<ResourceTreeVO> areaTree = this.teacherAreaTree(sql);
		floorList.forEach(floors -> this.appendFloorToAreaTree(floors, areaTree));
		return areaTree;
	}

	/**
	 * 楼层数据绑定
	 * @param floors
	 * @param areaTree
	 */
	private void appendFloorToAreaTree(Floors floors, List<? extends TreeNode> areaTree) {
		// Same scheme as rooms: attach under a matching node at this level, or descend when the
		// area id is not at this level.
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
				/**
				 * 如果是父节点且楼层存在children时进行递归操作
				 */
				if (!areaIds.contains(floors.getAreaId()) && treeNode.getChildren().size() > 0) {
					this.appendFloorToAreaTree(floors, treeNode.getChildren().stream().map(iNode -> (ResourceTreeVO) iNode).collect(Collectors.toList()));
				}
			}
		});
	}
	/*
	 * 根据管控园区获取区域+楼栋数据
	 */
	private List<ResourceTreeVO> teacherAreaTree(String sql) {
		List<Areas> areasList = baseMapper.queryTeaDormAreasListByUser(sql);
		// Areas with parentId 0 become the root nodes; all others are nested below them.
		List<ResourceTreeVO> resourceTreeVOList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).map(areas -> {
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			treeNode.setTitle(areas.getAreaName());
			return treeNode;
		}).collect(Collectors.toList());
		// Maps every area by id, so a sub-area's parent can be found whatever order the query
		// returned.
		Map<Long, Areas> areaMap = new HashMap<>();
		areasList.forEach(areas -> {
			areaMap.put(areas.getId(), areas);
		});
		// Sub-areas are handled in query order; generateTreeNode builds missing parents on demand.
		List<Areas> subList = areasList.stream().filter(areas -> !areas.getParentId().equals(0L)).collect(Collectors.toList());
		subList.forEach(areas -> {
			this.generateTreeNode(areas, resourceTreeVOList, areaMap);
		});
		return resourceTreeVOList;
	}

	/**
	 *
	 * 递归解决节点树未顺序组装问题
	 *
	 * @param areas
	 * @param resourceTreeVOList
	 * @param areasMap
	 */
	private  void  generateTreeNode(Areas areas, List<ResourceTreeVO> resourceTreeVOList, Map<Long, Areas> areasMap) {

		// A self-parented area would recurse forever, so it is skipped; null comes from a failed
		// parent lookup.
		if (areas == null || areas.getId().equals(areas.getParentId())) {
			return;
		}

		INode parentNode = getNodeById(areas.getParentId(), resourceTreeVOList);

		if (parentNode != null) {

			// Skips an area already added, for instance when it was built earlier as an ancestor
			// of another area.
			List<Long> childIds = (List<Long>) parentNode.getChildren().stream().map(child -> ((INode) child).getId()).collect(Collectors.toList());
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
			// With the parent not yet in the tree, the parent is built first (climbing its own
			// ancestors), then this area is retried. Example: rows C(parent B), B(parent A), with
			// A a root: C builds B under A, then C under B, and B is later skipped as a duplicate.
			// A parent outside the map drops the area.
			if (areasMap.get(areas.getParentId()) != null) {

				generateTreeNode(areasMap.get(areas.getParentId()), resourceTreeVOList, areasMap);

				INode parentExist = getNodeById(areas.getParentId(), resourceTreeVOList);

				if (parentExist != null) {
					generateTreeNode(areas, resourceTreeVOList, areasMap);
				}

			}
		}
	}

	/**
	 * Depth-first search by id through nested children; returns the first match or null.
	 */
	public <T extends TreeNode> INode getNodeById(Long areaId, List<T>  areaTree) {

		INode result = null;
		List<Long> areaIdList = areaTree.stream().map(treeNode1 -> treeNode1.getId()).collect(Collectors.toList());
		for (TreeNode treeNode : areaTree) {

			if (areaId.compareTo(treeNode.getId()) == 0) {
				result = treeNode;
				break;
			}

			// Descends only when the id is not among this level's ids, so a search for an id at
			// this level stops there.
			if (!areaIdList.contains(areaId) && treeNode.getChildren()!= null && treeNode.getChildren().size() > 0) {

				List<TreeNode>  children = treeNode.getChildren().stream().map(iNode -> (TreeNode) iNode).collect(Collectors.toList());
				INode temp = this.getNodeById(areaId, children);
				if (temp != null) {
					result = temp;
					break;
				}

			}
		}

		return result;
	}

	@Transactional
	public void saveItoryAndOutId(String outId ,String areaId,String ioflag) {
		// Sends nothing unless both teacher number and area id are non-blank; the area id is
		// passed twice.
		if (StringUtil.isNotBlank(outId)&& StringUtil.isNotBlank(areaId)) {
			itoryAndOutIdClient.saveItoryAndOutId(outId,
					areaId,
					ioflag,
					String.valueOf(areaId));
		}
	}

	@Transactional
	public void saveItoryAndOutIdNew(String outId ,String areaId,String ioflag,String startTime,String endTime,Integer granttype) {
		// A date-only value of at most 10 characters becomes the start of that day, e.g.
		// "2020-01-01" becomes "2020-01-01 00:00:00"; endTime gets 23:59:59, and an empty endTime
		// stays empty.
		if(StringUtil.isNotBlank(startTime) && startTime.length() <= 10 ){
			startTime = startTime+" 00:00:00";
		}
		if(StringUtil.isNotBlank(endTime) && endTime.length() <= 10){
			endTime = endTime+" 23:59:59";
		}
		if (StringUtil.isNotBlank(outId)&& StringUtil.isNotBlank(areaId)) {
			itoryAndOutIdClient.saveItoryAndOutIdNew(outId,
					areaId,
					ioflag,
					String.valueOf(areaId),
					startTime,
					endTime,
					granttype);
		}
	}
}
