/*
 * Keeps student bed assignments: it swaps all occupants between two rooms, tests whether a student
 * or a bed is taken, applies spreadsheet rows for check-in, adjustment and check-out, and builds
 * an area, floor, room and bed tree for the logged-in counselor. The import methods loop over
 * template rows and hand each one to checkIn, adjust, swapBed or importCheckOut. When the
 * TEACHER_CHANGE_STUBED_OPEN parameter is "1", check-in and check-out rows are instead stored as
 * pending records through saveCheckIn and saveCheckOut. The tree is built by a chain of calls:
 * area roots first, then floors, rooms and beds, each attached by a recursive search of the nodes
 * already built.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.feign.IClassTeacherClient;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.dormStay.constant.TreeConstant;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.entity.StudentbedCheckout;
import com.drarara.dormStay.excel.template.AdjustTemplate;
import com.drarara.dormStay.excel.template.StudentBedOutTemplate;
import com.drarara.dormStay.excel.template.StudentNoBedTemplate;
import com.drarara.dormStay.excel.template.StudentbedRoomTemplate;
import com.drarara.dormStay.excel.template.StudentbedTemplate;
import com.drarara.dormStay.mapper.StudentbedMapper;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IStudentbedCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.RoomChiefVO;
import com.drarara.dormStay.vo.StudentBedSituationVO;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.dormStay.vo.TreeNodeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.node.TreeNode;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.stereotype.Service;

@Service
public class StudentbedServiceImpl extends BasicServiceImpl<StudentbedMapper, Studentbed> implements IStudentbedService {

	private static final Logger log = LoggerFactory.getLogger(StudentbedServiceImpl.class);
	
	/**
	 * Collaborators used for check-out rows, room-chief cancellation, class lookup for the
	 * counselor and the role-scope string.
	 */
	private IStudentbedCheckoutService studentbedCheckoutService;
	private IRoomsClient roomsClient;
	private IClassTeacherClient classTeacherClient;
	private IDormRoleService dormRoleService;

	/**
	 * Swaps every occupant of one room with every occupant of another. Both rooms' bed lists are
	 * loaded, capacity is checked, every occupant of both rooms is checked out, and then each side
	 * is checked in again on the other room's beds. Example: the adjust room has 3 occupants and 4
	 * beds and the target room has 2 beds; 3 > 2, so it fails before anything changes.
	 */
	@Override
	public R swapRoom(Long ajustRoomId, Long targetRoomId) {
		//获取调换房间的床位信息
		List<BedDetailVO> ajustList = getResourceBed(ajustRoomId, "");
		//获取目标房间的床位信息
		List<BedDetailVO> targetList = getResourceBed(targetRoomId, "");
		// Rows with a bed id count as beds and rows with a student id count as occupants, so one
		// room's bed and occupant counts can differ.
		long ajustBeds = ajustList.stream().filter(b -> b.getBedId() != null).count();
		long targetBeds = targetList.stream().filter(b -> b.getBedId() != null).count();
		long ajustOccupants = ajustList.stream().filter(b -> b.getStudentId() != null).count();
		long targetOccupants = targetList.stream().filter(b -> b.getStudentId() != null).count();
		// This check runs before any check-out, so a refused swap leaves both rooms as they were.
		if(ajustOccupants > targetBeds || targetOccupants > ajustBeds) return R.fail("\u623f\u95f4\u5e8a\u4f4d\u6570\u4e0d\u8db3\uff0c\u65e0\u6cd5\u4e92\u8c03");
		
		// These counters only serve the both-rooms-empty test after the check-out loops.
		int ajustNum = 0; //首先记录调整房间中的人数
		for(BedDetailVO vo : ajustList) {
			if(vo.getStudentId()!=null) {
				//先将调整房间的学生退宿，防止出现重复入住的异常
				adjustCheckOut(vo.getStudentId());
				ajustNum++;
			}
		}
		int targetNum = 0;//记录目标房间的人数
		for(BedDetailVO vo : targetList) {
			if(vo.getStudentId()!=null) {
				//先将目标房间的学生退宿，防止出现重复入住的异常
				adjustCheckOut(vo.getStudentId());
				targetNum++;
			}
		}
		
		//两个房间都没有人时无需互调
		if(ajustNum == 0 && targetNum == 0) return R.fail("\u7a7a\u623f\u95f4\u4e4b\u95f4\u4e0d\u9700\u8981\u4e92\u8c03");
		
		// Each target bed takes the first adjust-room occupant that checkStudentState reports as
		// not checked in. A student placed on an earlier bed is skipped because of that test, and
		// the break moves on to the next bed.
		for(BedDetailVO bed : targetList) {
			for(BedDetailVO ajust : ajustList) {
				if(ajust.getStudentId()!=null && bed.getBedId() != null &&  !checkStudentState(ajust.getStudentId())) {
					adjustCheckIn(ajust.getStudentId(), bed.getBedId(), "0", SecureUtil.getUser(), null);
					// The record keeps the student's old bed (from the adjust room) and the new
					// bed, plus the old studentbed id.
					adjustRecord(ajust.getStudentId(), ajust.getBedId(), bed.getBedId(), SecureUtil.getUser(),ajust.getStudentbedId(), null, null, null);
					break;
				}
			}
		}
		
		// This is the mirror step: the original target room occupants move into the adjust room's
		// beds. Bed counts were checked before any checkout, so every occupant gets a bed.
		for(BedDetailVO bed : ajustList) {
			for(BedDetailVO target : targetList) {
				if(target.getStudentId()!=null && bed.getBedId() != null && !checkStudentState(target.getStudentId())) {
					adjustCheckIn(target.getStudentId(), bed.getBedId(), "0", SecureUtil.getUser(), null);
					adjustRecord(target.getStudentId(), target.getBedId(), bed.getBedId(), SecureUtil.getUser(), target.getStudentbedId(), null, null, null);
					break;
				}
			}
		}
		
		// Success is reported only after both directions have been processed; the steps before
		// this return no per-student results.
		return R.success("\u8c03\u5bbf\u6210\u529f");
	}
	
	/**
	 * 判断某一名学生是否已经入住了
	 */
	@Override
	public Boolean checkStudentState(Long studentId) {
		// Only rows with isDeleted "0" count, so soft-deleted assignments do not make a student
		// count as housed.
		int resCnt = baseMapper.selectCount(Wrappers.<Studentbed>lambdaQuery()
						.eq(Studentbed::getStudentId, studentId)
						.eq(Studentbed::getIsDeleted, "0"));
		
		if(resCnt>0) {
			return true;
		}
		return false;
	}
	
	/**
	 * 判断某一张床位是否已经有人了
	 */
	@Override
	public Boolean checkStudentBedState(Long bedId) {
		int resCnt = baseMapper.selectCount(Wrappers.<Studentbed>lambdaQuery()
				.eq(Studentbed::getBedId, bedId)
				.eq(Studentbed::getIsDeleted, "0"));

		if(resCnt>0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Unlike checkStudentBedState, this count comes from the mapper's queryBedStatus query instead
	 * of the Studentbed rows, and it does not override an interface method.
	 */
	public Boolean checkBedState(Long bedId) {
		int resCnt = baseMapper.queryBedStatus(bedId);
		if(resCnt>0) {
			return true;
		}
		return false;
	}

	@Override
	public boolean importExcel(List<StudentbedTemplate> list, BladeUser user) {

		//是否开启了辅导员调寝，0-否，1-是
		String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
		try {
			for (StudentbedTemplate template : list) {
				if (StrUtil.isNotBlank(isOpen) && isOpen.equals("1")) {
					// Pending check-in: a new IdWorker id and the current time as yyyy-MM-dd
					// HH:mm:ss; the row's realTime and checkinType are not passed on this path.
					baseMapper.saveCheckIn(IdWorker.getId(), template.getStudentId(), template.getBedId(), user.getUserId(), DateUtil.format(DateUtil.now(), "yyyy-MM-dd HH:mm:ss"));
				} else {
					checkIn(template.getStudentId(), template.getBedId(), "0", user, null, template.getRealTime(), template.getCheckinType(), null);
				}
			}
			return true;
		} catch (Exception e) {
			// Any exception ends the loop and yields false; this method does not undo rows already
			// written.
			return false;
		}

	}

	@Override
	public boolean adjImportExcel(List<AdjustTemplate> list, BladeUser user) {
		try {
			for(AdjustTemplate template:list) {
				template.getBedId();
				// A second student id means the two students exchange beds; otherwise student 1
				// moves to the row's bedId, with the row's studentbedId identifying the current
				// assignment.
				if (template.getStudentId2() != null) { //互调
					swapBed(template.getStudentId1(), template.getStudentId2(), null, null);
				} else {
					adjust(template.getStudentbedId(), template.getStudentId1(), template.getBedId(), user, null, null, null);
				}
			}
		}catch(Exception e) {
			return false;
		}
		return true;
	}

	@Override
	public boolean importRoomExcel(List<StudentbedRoomTemplate> list, BladeUser user) {
		try {
			for (StudentbedRoomTemplate template:list) {
				checkIn(template.getStudentId(), template.getBedId(), "0", user, null, template.getRealTime(), template.getCheckinType(), null);
			}
		}catch (Exception e) {
			return false;
		}
		return true;
	}

	@Override
	public boolean importNoBedExcel(List<StudentNoBedTemplate> list, BladeUser user) {
		try{
			for (StudentNoBedTemplate template: list) {
				checkIn(template.getStudentId(), template.getBedId(), "0", user, null, template.getRealTime(), template.getCheckinType(), null);
			}
		}catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Expects the data to be a Map whose "bedList" holds Maps with an "id"; each bed map gets a
	 * "student" entry, looked up by that id parsed as Long. On a failed response the result is
	 * R.data(null).
	 */
	private R getDormInfo(R res) {
		Map resMap = null;
		if(res.isSuccess()) {
			resMap = (Map)res.getData();
			List bedList = (List) ((Map)res.getData()).get("bedList");
			for(Object obj : bedList) {
				Map bed = (Map)obj;
				Long bedId = Long.valueOf(bed.get("id").toString());
				bed.put("student", getStudentInfoByBedId(bedId));
			}
		}
		return R.data(resMap);
	}

	@Override
	public boolean importExcelCheckOut(List<StudentBedOutTemplate> list, BladeUser user, Map<String, String> reasonMap) {
		try{
			for(StudentBedOutTemplate template : list) {
				String checkOutType = null; //退宿类型
				// A blank type stays null and is not looked up in reasonMap.
				if(template.getCheckOutType() != null && !"".equals(template.getCheckOutType())) {
					checkOutType = reasonMap.get(template.getCheckOutType());
				}

				//是否开启了辅导员调寝，0-否，1-是
				String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
				if (StrUtil.isNotBlank(isOpen) && isOpen.equals("1")) {
					//根据学生id取宿舍信息
					Studentbed vo = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery()
							.eq(Studentbed::getStudentId, template.getStudentId().longValue()));
					//保存待审批的退宿信息
					baseMapper.saveCheckOut(IdWorker.getId(), template.getStudentId(), vo.getBedId(), user.getUserId(), DateUtil.format(DateUtil.now(), "yyyy-MM-dd HH:mm:ss"));
				} else {
					importCheckOut(template.getStudentId(), reasonMap.get(template.getCheckOutType()), template.getCheckOutReason(), user);
				}
			}
		}catch(Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Checks a student out immediately. It hard-deletes the Studentbed row, sets the bed state to
	 * "0", inserts a StudentbedCheckout, clears any room-chief role and closes the history entry,
	 * in that order. It returns FALSE only when no row exists.
	 */
	@Override
	public Boolean importCheckOut(Long studentId, String checkOutType, String checkOutReason, BladeUser user) {
		Boolean res = Boolean.FALSE;
		Assert.notNull(studentId, "\u5b66\u751fid\u4e0d\u80fd\u4e3a\u7a7a");
		//从入住记录取宿舍信息
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery()
				.eq(Studentbed::getStudentId, studentId));
		// A student with no Studentbed row is left untouched and gets FALSE, without an exception.
		if(studentbed == null) return res;
		//物理删除住宿记录
		baseMapper.realDel(studentbed.getId());
		//更新床位信息
		baseMapper.changeState(studentbed.getBedId(), "0");
		//插入退宿表
		StudentbedCheckout checkout = new StudentbedCheckout();
		checkout.setStudentId(studentbed.getStudentId());
		checkout.setBedId(studentbed.getBedId());
		checkout.setCheckoutReason(checkOutType);
		checkout.setCheckoutRemark(checkOutReason);
		checkout.setStudentbedId(studentbed.getId());
		checkout.setRecallStatus("0");
		checkout.setApprovalStatus("12");
		// The creator is set only when a user is given; the create time is always the current
		// time.
		if(user != null) checkout.setCreateUser(user.getUserId());
		checkout.setCreateTime(DateUtil.now());
		studentbedCheckoutService.save(checkout);

		//如果学生是寝室长，要取消
		roomsClient.cancelRoomChief(studentId);
		//修改住宿历史表的结束标识
		saveItoryAndOutId(studentId, studentbed.getBedId(), "0");
		res =  Boolean.TRUE;
		return res;
	}
	
	@Override
	public R getRoomListByTeacher() {
		// The tree is scoped to the logged-in user's id.
		Long userId = SecureUtil.getUserId();
		log.info("userId is {}", userId);
		return R.data(treeList(userId));
	}
	/**
	 * Beds are attached last, onto the room nodes that dormTeacherRoomTree has already placed
	 * under floors and areas.
	 */
	private List<TreeNodeVO> treeList(long userId) {
		//根据userId获取床位
		List<Beds> bedsList = baseMapper.queryBedsByTeacherId(userId);
		//取出房间树,并遍历输出最终树
		List<TreeNodeVO> roomTree = dormTeacherRoomTree(userId);
		bedsList.forEach(bed -> {
			this.appendBedToRoomTree(bed, roomTree);
		});
		return roomTree;
	}
	
	private List<TreeNodeVO> dormTeacherRoomTree(long userId) {
		//根据userId获取房间
		List<Rooms> roomsList = baseMapper.queryRoomsByTeacherId(userId);
		//取出楼层树,并遍历输出楼层树
		List<TreeNodeVO> floorTree = dormTeacherFloorTree(userId);
		roomsList.forEach(room -> {
			this.appendRoomToFloorTree(room, floorTree);
		});
		return floorTree;
	}
	
	private List<TreeNodeVO> dormTeacherFloorTree(long userId) {
		//根据userId获取楼层
		List<Floors> floorList = baseMapper.queryFloorsByTeacherId(userId);
		//取出树
		List<TreeNodeVO> areaTree = dormTeacherAreaTree(userId);
		floorList.forEach(floors -> {
			this.appendFloorToAreaTree(floors, areaTree);
		});
		return areaTree;
	}
	
	/**
	 * Areas with parentId 0 become root nodes, and three nested calls add up to three child levels
	 * below them. Areas nested deeper do not appear in the tree.
	 */
	private List<TreeNodeVO> dormTeacherAreaTree(long userId) {
		List<Areas> areasList = baseMapper.queryAreasByTeacherId(userId);
		// 配置区域树的最顶层节点
		List<Areas> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());
		List<TreeNodeVO> result = new ArrayList<>();
		campusList.forEach(areas -> {
			TreeNodeVO node = new TreeNodeVO();
			node.setParentId(areas.getParentId());
			node.setId(areas.getId());
			node.setKey(areas.getId());
			node.setValue(areas.getId());
			node.setLevel("area");
			node.setTitle(areas.getAreaName());
			this.appendParkToCampusTeacherTree(areasList, node);
			result.add(node);
		});

		return result;
	}
	
	/**
	 * Each level scans the whole area list for children whose parentId equals the node id, so the
	 * cost grows with list size times node count.
	 */
	private void appendParkToCampusTeacherTree(List<Areas> areasList, TreeNode node) {
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			if (areas.getParentId().equals(node.getId())) {
				TreeNodeVO treeNode = new TreeNodeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				treeNode.setLevel("area");
				treeNode.setTitle(areas.getAreaName());
				node.getChildren().add(treeNode);
				
				this.appendBuildingToParkTeacherTree(areasList, treeNode);
			}
		}
	}
	
	private void appendBuildingToParkTeacherTree(List<Areas> areasList, TreeNode node) {
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			if (areas.getParentId().equals(node.getId())) {
				TreeNodeVO treeNode = new TreeNodeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				treeNode.setLevel("area");
				treeNode.setTitle(areas.getAreaName());
				node.getChildren().add(treeNode);
				
				this.appendUnitToBuildingTeacherTree(areasList, treeNode);
			}
		}
	}
	
	/**
	 * Last area level: children are added without further recursion.
	 */
	private void appendUnitToBuildingTeacherTree(List<Areas> areasList, TreeNode node) {
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			if (areas.getParentId().equals(node.getId())) {
				TreeNodeVO treeNode = new TreeNodeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				treeNode.setLevel("area");
				treeNode.setTitle(areas.getAreaName());
				node.getChildren().add(treeNode);
				
			}
		}
	}
	
	/**
	 * 配置床位树
	 * @param bed
	 * @param tree
	 */
	private void appendBedToRoomTree(Beds bed, List<TreeNodeVO> tree) {
		// If a node at this level has the bed's roomId, the bed is added under it. If no node at
		// this level has that id, the search recurses into each node's children. The copied child
		// list holds the same node objects, so additions are kept. Example: a bed with roomId 7
		// passes the area and floor levels and is attached under room node 7.
		List<Long> roomIds = tree.stream().map(node -> node.getId()).collect(Collectors.toList());
		tree.forEach(node -> {
			if (node.getId().equals(bed.getRoomId())) {
				TreeNodeVO roomsNode = new TreeNodeVO();
				roomsNode.setTitle(bed.getBedName());
				roomsNode.setValue(bed.getId());
				roomsNode.setId(bed.getId());
				// Bed nodes use the constant LEVEL_BED as key; the bed id goes in id and value.
				roomsNode.setKey(TreeConstant.LEVEL_BED);
				roomsNode.setLevel("bed");
				roomsNode.setParentId(bed.getRoomId());
				node.getChildren().add(roomsNode);
			} else if (!roomIds.contains(bed.getRoomId()) && node.getChildren().size() > 0) {
				this.appendBedToRoomTree(bed, node.getChildren().stream().map(item -> (TreeNodeVO) item).collect(Collectors.toList()));
			}
		});
	}
	
	/**
	 * 配置房间树
	 * @param rooms
	 * @param floorTree
	 */
	private void appendRoomToFloorTree(Rooms rooms, List<TreeNodeVO> floorTree) {
		// Same search as for beds: a room attaches to a node whose id equals its floorId, or the
		// search descends when no node at this level has that id.
		List<Long> floorIds = floorTree.stream().map(node -> node.getId()).collect(Collectors.toList());
		floorTree.forEach(node -> {
			if (node.getId().equals(rooms.getFloorId())) {
				TreeNodeVO floorsNode = new TreeNodeVO();
				floorsNode.setTitle(rooms.getRoomName());
				floorsNode.setValue(rooms.getId());
				floorsNode.setId(rooms.getId());
				floorsNode.setLevel("room");
				floorsNode.setKey(TreeConstant.LEVEL_ROOM);
				floorsNode.setParentId(rooms.getFloorId());
				node.getChildren().add(floorsNode);
			} else if (!floorIds.contains(rooms.getFloorId()) && node.getChildren().size() > 0) {
				this.appendRoomToFloorTree(rooms, node.getChildren().stream().map(item -> (TreeNodeVO) item).collect(Collectors.toList()));
			}
		});
	}
	
	/**
	 * 配置楼层树
	 * @param floors
	 * @param areas
	 */
	private void appendFloorToAreaTree(Floors floors, List<TreeNodeVO> areas) {
		// Floors attach to the area node whose id equals their areaId, searching through nested
		// area levels.
		List<Long> areaIds = areas.stream().map(node -> node.getId()).collect(Collectors.toList());
		areas.forEach(node -> {
			if (node.getId().equals(floors.getAreaId())) {
				TreeNodeVO floorsNode = new TreeNodeVO();
				floorsNode.setTitle(floors.getFloorName());
				floorsNode.setValue(floors.getId());
				floorsNode.setId(floors.getId());
				floorsNode.setKey(TreeConstant.LEVEL_FLOOR);
				floorsNode.setLevel("floor");
				floorsNode.setParentId(floors.getAreaId());
				node.getChildren().add(floorsNode);
			} else if (!areaIds.contains(floors.getAreaId()) && node.getChildren().size() > 0) {
				this.appendFloorToAreaTree(floors, node.getChildren().stream().map(item -> (TreeNodeVO) item).collect(Collectors.toList()));
			}
		});
	}

    @Override
    public List<StudentbedVO> selectAllStudentbed() {

        // Returns the mapper's list unchanged.
        List<StudentbedVO> resList = baseMapper.selectAllStudentbed();

        return resList;
    }

	@Override
	public List<Map<String, String>> getClassInStay(List<Long> classIds) {
		return baseMapper.getClassInStay(classIds);
	}

	@Override
	public R getClassInStaySituation(StudentbedVO studentbedVO) {

		//作用域
		String sql  = dormRoleService.getRoleSql();
		// The role-scope string goes into the VO so that the mapper query can restrict results to
		// the caller's scope.
		studentbedVO.setSql(sql);

		if(StrUtil.isNotBlank(studentbedVO.getQueryKey())){
			// The key is wrapped in % so that the mapper can match it anywhere in the text.
			studentbedVO.setQueryKey("%"+studentbedVO.getQueryKey()+"%");
		}
		List<StudentBedSituationVO> list=baseMapper.getClassInStaySituation(studentbedVO);
		return R.data(list);
	}

	@Override
	public R getStudentBedByClass(StudentbedVO vo) {
		// Rooms are queried before the key is wrapped, so this query sees the raw key, while the
		// per-room bed queries below see the %-wrapped one.
		List<RoomsVO> rooms=baseMapper.selectRoomListByClassId(vo,vo.getClassId());
		if(StrUtil.isNotBlank(vo.getQueryKey())){
			vo.setQueryKey("%"+vo.getQueryKey()+"%");
		}
		rooms.forEach(roomsVO -> {
			// One bed query per room, so the number of queries grows with the number of rooms.
			roomsVO.setStudentBedList(baseMapper.selectStudentBedByRoom(vo,roomsVO.getId()));
		});
		return R.data(rooms);
	}

	@Override
	public R selectStudentBedByRoom(StudentbedVO studentBed) {
		return R.data(baseMapper.selectStudentBedByRoom(studentBed,studentBed.getRoomId()));
	}

	@Override
	public R getRoomChiefSituation(String queryKey) {
		// The counselor is the logged-in user, passed to the class client as a string.
		Long userId=SecureUtil.getUserId();
		Map<String,Object> result=new HashMap<>();
		//根据辅导员id查找班级列表
		R<List<com.drarara.basedata.entity.Class>> r=classTeacherClient.selectClassListByTeacherId(userId+"");
		// An empty class list ends the call with a failure before any room queries.
		if(r.getData().size()<=0){
			return R.fail("\u672a\u83b7\u53d6\u5230\u5e26\u73ed\u4fe1\u606f");
		}
		//未配置寝室长的宿舍数
		List<Map<String,Object>> noChief=baseMapper.selectNoChiefRoomNum(r.getData());
		// A null result from the mapper is reported as 0 rooms without a chief.
		if(noChief!=null){
			result.put("noChiefNum",noChief.size());
		}else{
			result.put("noChiefNum",0);
		}
		if(StrUtil.isNotBlank(queryKey)){
			queryKey="%"+queryKey+"%";
		}
		// Each room is then enriched with two more mapper queries: its classes and its students
		// per bed.
		List<RoomChiefVO> list=baseMapper.selectRoomInfoByCounselor(r.getData(),queryKey);
		if(list!=null){
			list.forEach(vo->{
				//所有班级信息，寝室长配置需要
				vo.setClassList(baseMapper.selectClassNameByRoomId(vo.getRoomId()));
				//所有床位信息
				vo.setBedList(baseMapper.selectStudentByRoomId(vo.getRoomId()));
			});
		}
		// The response map holds noChiefNum and roomList; roomList may be null if the mapper
		// returned null.
		result.put("roomList",list);
		return R.data(result);
	}

}
