package com.drarara.dormStay.service.impl;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.entity.StudentPhoto;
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
import com.drarara.dormStay.vo.QueryStudentVO;
import com.drarara.dormStay.vo.RoomChiefVO;
import com.drarara.dormStay.vo.StudentBedInfoVO;
import com.drarara.dormStay.vo.StudentBedSituationVO;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.dormStay.vo.TreeNodeVO;

import java.io.Serializable;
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
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.SysCache;
import org.springframework.stereotype.Service;

@Service
public class StudentbedServiceImpl extends BasicServiceImpl<StudentbedMapper, Studentbed> implements IStudentbedService {
	private static final Logger log = LoggerFactory.getLogger(StudentbedServiceImpl.class);

	private IStudentbedCheckoutService studentbedCheckoutService;

	private IRoomsClient roomsClient;

	private IClassTeacherClient classTeacherClient;

	private IDormRoleService dormRoleService;

	@Override
	public boolean importExcel(List<StudentbedTemplate> list, BladeUser user) {
		// The parameter is read once per import. When it is "1", every row is only recorded
		// through saveCheckIn with the current time, and checkIn is not called.
		String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
		try {
			for (StudentbedTemplate studentbedTemplate : list) {
				if (StrUtil.isNotBlank(isOpen) && isOpen.equals("1")) {
					baseMapper.saveCheckIn(IdWorker.getId(),
						studentbedTemplate.getStudentId(),
						studentbedTemplate.getBedId(),
						user.getUserId(),
						DateUtil.format(DateUtil.now(), "yyyy-MM-dd HH:mm:ss"));
				} else {
					this.checkIn(studentbedTemplate.getStudentId(), studentbedTemplate.getBedId(), "0", user, null, studentbedTemplate.getRealTime(), studentbedTemplate.getCheckinType(), studentbedTemplate.getCheckinReason());
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean adjImportExcel(List<AdjustTemplate> list, BladeUser user) {
		try {
			for (AdjustTemplate adjustTemplate : list) {
				adjustTemplate.getBedId();
				// A second student id means the row is a swap between two students. Without one,
				// the row moves a single student's bed record to the given bed.
				if (adjustTemplate.getStudentId2() != null) {
					this.swapBed(adjustTemplate.getStudentId1(), adjustTemplate.getStudentId2(), null, null);
				} else {
					this.adjust(adjustTemplate.getStudentbedId(), adjustTemplate.getStudentId1(), adjustTemplate.getBedId(), user, null, null, null);
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean importRoomExcel(List<StudentbedRoomTemplate> list, BladeUser user) {
		try {
			for (StudentbedRoomTemplate studentbedTemplate : list) {
				this.checkIn(studentbedTemplate.getStudentId(), studentbedTemplate.getBedId(), "0", user, null, studentbedTemplate.getRealTime(), studentbedTemplate.getCheckinType(), null);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean importNoBedExcel(List<StudentNoBedTemplate> list, BladeUser user) {
		try {
			for (StudentNoBedTemplate studentbedTemplate : list) {
				this.checkIn(studentbedTemplate.getStudentId(), studentbedTemplate.getBedId(), "0", user, null, studentbedTemplate.getRealTime(), studentbedTemplate.getCheckinType(), studentbedTemplate.getCheckinReason());
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Adds a "student" entry to each bed map in the response's bedList. When res is not
	 * successful, the result is R.data(null), and the failure message is lost.
	 */
	private R getDormInfo(R res) {
		Map resMap = null;
		if (res.isSuccess()) {
			resMap = (Map) res.getData();
			List bedList = (List) resMap.get("bedList");
			for (Object obj : bedList) {
				Map bed = (Map) obj;
				Long bedId = Long.valueOf(bed.get("id").toString());
				bed.put("student", getStudentInfoByBedId(bedId));
			}
		}
		return R.data(resMap);
	}

	@Override
	public boolean importExcelCheckOut(List<StudentBedOutTemplate> list, BladeUser user, Map<String, String> reasonMap) {
		try {
			for (StudentBedOutTemplate studentbedTemplate : list) {
				String CheckOutType = null;
				if(studentbedTemplate.getCheckOutType()!=null && !"".equals(studentbedTemplate.getCheckOutType())){
					CheckOutType = reasonMap.get(studentbedTemplate.getCheckOutType());
				}
				// The switch is read again for every row, so a change to the parameter during a
				// long import affects only the rows after it.
				String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
				if (StrUtil.isNotBlank(isOpen) && isOpen.equals("1")) {
					// selectOne expects at most one bed record per student. If there is none, vo
					// is null, the next line throws, and the whole import returns false.
					Studentbed vo = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentbedTemplate.getStudentId()));

					baseMapper.saveCheckOut(IdWorker.getId(), studentbedTemplate.getStudentId(),
						vo.getBedId(), user.getUserId(),
						DateUtil.format(DateUtil.now(), "yyyy-MM-dd HH:mm:ss"));
				} else {
					// This branch passes the mapped reason even when the template type is blank,
					// so that case depends on what reasonMap holds for that key. The CheckOutType
					// computed above is not used here.
					this.importCheckOut(studentbedTemplate.getStudentId(),
						reasonMap.get(studentbedTemplate.getCheckOutType()), studentbedTemplate.getCheckOutReason(), user);
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public Boolean importCheckOut(Long studentId, String checkOutType, String checkOutReason, BladeUser user) {
		Boolean res = Boolean.FALSE;
		Assert.notNull(studentId, "学生id不能为空");
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId));
		if (studentbed == null) {
			return res;
		}
		// The bed record is deleted outright, and the bed's state is set to "0" so it can be
		// assigned again. The checkout row saved below keeps the old studentbed id for reference.
		baseMapper.realDel(studentbed.getId());
		baseMapper.changeState(studentbed.getBedId(), "0");
		// 保存退宿信息
		StudentbedCheckout checkout = new StudentbedCheckout();
		checkout.setStudentId(studentbed.getStudentId());
		checkout.setBedId(studentbed.getBedId());
		checkout.setCheckoutReason(checkOutType);
		checkout.setCheckoutRemark(checkOutReason);
		checkout.setStudentbedId(studentbed.getId());
		// Import checkouts are stored with recall status "0" and approval status "12", which sets
		// them apart from checkouts that go through an approval flow.
		checkout.setRecallStatus("0");
		checkout.setApprovalStatus("12");
		if (user != null) checkout.setCreateUser(user.getUserId());
		checkout.setCreateTime(DateUtil.now());
		studentbedCheckoutService.save(checkout);
		// A student who leaves the room can no longer be its chief, so the chief role is cleared
		// before the history record is written.
		roomsClient.cancelRoomChief(studentId);
		this.saveItoryAndOutId(studentId, studentbed.getBedId(), "0");
		res = Boolean.TRUE;
		return res;
	}

	@Override
	public R getRoomListByTeacher() {
		Long userId = SecureUtil.getUserId();
		log.info("userId is {}", userId);
		return R.data(treeList(userId));  //最后返回一个List<TreeNodeVO>
	}

	/**
	 * Builds the counsellor's tree in four levels: areas, then floors, then rooms, then beds. Each
	 * level is built first and the next level is attached to it, so a child whose parent is not in
	 * the tree is dropped without notice.
	 */
	private List<TreeNodeVO> treeList(long userId) {
		// 1、根据当前辅导员ID查询到所负责的床位列表
		List<Beds> bedsList = baseMapper.queryBedsByTeacherId(userId);
		// 2、获取所负责的房间信息
		List<TreeNodeVO> roomTree = dormTeacherRoomTree(userId);
		//  2.2、与床位信息拼接
		bedsList.forEach(beds -> appendBedToRoomTree(beds, roomTree));
		// 3、返回一个树状结构
		return roomTree;
	}

	private List<TreeNodeVO> dormTeacherRoomTree(long userId) {
		// 1、根据辅导员ID , 查询所负责的房间
		List<Rooms> roomsList = baseMapper.queryRoomsByTeacherId(userId);
		// 2、查询所负责的楼栋信息 返回一个树状结构
		List<TreeNodeVO> floorTree = dormTeacherFloorTree(userId);
		//   2.2 将获取到的房间信息  拼接到楼栋信息上, 返回一个树状结构
		roomsList.forEach(rooms -> appendRoomToFloorTree(rooms, floorTree));
		// 3、返回
		return floorTree;
	}

	private List<TreeNodeVO> dormTeacherFloorTree(long userId) {
		// 1、根据辅导员ID进行查询所负责的楼栋信息
		List<Floors> floorList = baseMapper.queryFloorsByTeacherId(userId);
		// 2、查询区域信息 返回一个树状结构
		List<TreeNodeVO> areaTree = dormTeacherAreaTree(userId);
		//   2.2 将楼栋信息拼接到区域信息上 返回一个树状结构
		floorList.forEach(floors -> appendFloorToAreaTree(floors, areaTree));
		// 3、返回
		return areaTree;
	}

	/**
	 * Only areas with parentId 0 are roots. appendPark, appendBuilding and appendUnit go down at
	 * most three more area levels, so any deeper area is left out of the tree.
	 */
	private List<TreeNodeVO> dormTeacherAreaTree(long userId) {
		// 1、根据辅导员id进行查询所负责的区域
		List<Areas> areasList = baseMapper.queryAreasByTeacherId(userId);

		// 2、使用校区的parentId=0进行过滤
		List<Areas> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());
		// 3、然后与其他的Area进行拼接，出现一个树状结构
		List<TreeNodeVO> result = new ArrayList<>();
		campusList.forEach(areas -> {
			//封装TreeNodeVO
			TreeNodeVO treeNode = new TreeNodeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel("area");
			treeNode.setTitle(areas.getAreaName());
			appendParkToCampusTeacherTree(areasList, treeNode);
			result.add(treeNode);
		});
		return result;
	}

	/**
	 * Every pass scans the whole list. The cost is O(n) per node, which is acceptable for the
	 * small area sets of one counsellor.
	 */
	private void appendParkToCampusTeacherTree(List<Areas> areasList, TreeNode parentNode) {
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			//从areaList过滤出 parentId=父节点id的元素
			if (areas.getParentId().equals(parentNode.getId())) {
				//封装TreeNodeVO
				TreeNodeVO treeNode = new TreeNodeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				treeNode.setLevel("area");
				treeNode.setTitle(areas.getAreaName());
				parentNode.getChildren().add(treeNode);
				appendBuildingToParkTeacherTree(areasList, treeNode);
			}
		}
	}

	private void appendBuildingToParkTeacherTree(List<Areas> areasList, TreeNode parentNode) {
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			//从areaList过滤出 parentId=父节点id的元素
			if (areas.getParentId().equals(parentNode.getId())) {
				//封装TreeNodeVO
				TreeNodeVO treeNode = new TreeNodeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				treeNode.setLevel("area");
				treeNode.setTitle(areas.getAreaName());
				parentNode.getChildren().add(treeNode);
				appendUnitToBuildingTeacherTree(areasList, treeNode);
			}
		}
	}

	private void appendUnitToBuildingTeacherTree(List<Areas> areasList, TreeNode parentNode) {
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			//从areaList过滤出 parentId=父节点id的元素
			if (areas.getParentId().equals(parentNode.getId())) {
				//封装TreeNodeVO
				TreeNodeVO treeNode = new TreeNodeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				treeNode.setLevel("area");
				treeNode.setTitle(areas.getAreaName());
				parentNode.getChildren().add(treeNode);
			}
		}
	}

	/**
	 * If the room id is among the ids at this level, the bed is attached there. Only when no node
	 * at this level matches does the search go down into the children. The children list is a new
	 * list, but it holds the same node objects, so additions reach the real tree.
	 */
	private void appendBedToRoomTree(Beds bed, List<TreeNodeVO> tree) {
		//首先要判断bed的roomId是否在treeNode节点中  通过id 获取到treeNode的每一个node
		List<Long> roomIds = tree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		tree.forEach(treeNode -> {
			//判断该床位所在的房间  bed.getRoomId
			if (treeNode.getId().equals(bed.getRoomId())) {
				//封装bed --> treeNodeVO
				TreeNodeVO node = new TreeNodeVO();
				node.setTitle(bed.getBedName());
				node.setValue(bed.getId());
				node.setId(bed.getId());
				node.setKey(TreeConstant.LEVEL_BED);
				node.setLevel("bed");
				node.setParentId(bed.getRoomId());
				treeNode.getChildren().add(node);
			} else if (!roomIds.contains(bed.getRoomId())) {//该房间不在treeNode子节点中 --> 从孩子列表中继续查询
				if (treeNode.getChildren().size() > 0) {
					List<TreeNodeVO> children = (List<TreeNodeVO>) treeNode.getChildren().stream().map(node -> (TreeNodeVO) node).collect(Collectors.toList());
					appendBedToRoomTree(bed, children);
				}
			}
		});
	}


	/**
	 * Same search as appendBedToRoomTree, applied to rooms under floors.
	 */
	private void appendRoomToFloorTree(Rooms rooms, List<TreeNodeVO> floorTree) {
		List<Long> floorIds = floorTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		//从floorTree中找到rooms的父节点是否存在
		floorTree.forEach(treeNode -> {
			if (treeNode.getId().equals(rooms.getFloorId())) {
				TreeNodeVO floorsNode = new TreeNodeVO();
				floorsNode.setTitle(rooms.getRoomName());
				floorsNode.setValue(rooms.getId());
				floorsNode.setId(rooms.getId());
				floorsNode.setLevel("room");
				floorsNode.setKey(TreeConstant.LEVEL_ROOM);
				floorsNode.setParentId(rooms.getFloorId());
				treeNode.getChildren().add(floorsNode);
			} else if (!floorIds.contains(rooms.getFloorId())) {  //parentId 不存在floorIds中
				if (treeNode.getChildren().size() > 0) {
					List<TreeNodeVO> children = (List<TreeNodeVO>) treeNode.getChildren().stream().map(child -> (TreeNodeVO) child).collect(Collectors.toList());
					appendRoomToFloorTree(rooms, children);
				}
			}
		});
	}

	/**
	 * Same search as appendBedToRoomTree, applied to floors under areas. A floor matching several
	 * area ids at one level would be added to each of them.
	 */
	private void appendFloorToAreaTree(Floors floors, List<TreeNodeVO> areaTree) {
		//1、获取区域所有的Id
		List<Long> areaIds = areaTree.stream().map(areas -> areas.getId()).collect(Collectors.toList());
		areaTree.forEach(treeNode -> {
			//判断floor的areaId是否在 areaIds中
			if (treeNode.getId().equals(floors.getAreaId())) {
				//将floor封装成floorNode
				TreeNodeVO floorsNode = new TreeNodeVO();
				floorsNode.setTitle(floors.getFloorName());
				floorsNode.setValue(floors.getId());
				floorsNode.setId(floors.getId());
				floorsNode.setKey(TreeConstant.LEVEL_FLOOR);
				floorsNode.setLevel("floor");
				floorsNode.setParentId(floors.getAreaId());
				treeNode.getChildren().add(floorsNode);   //将floorNode放入到areaNode 的返回结构中
			} else if (!areaIds.contains(floors.getAreaId())) {
				if (treeNode.getChildren().size() > 0) {
					List<TreeNodeVO> children = (List<TreeNodeVO>) treeNode.getChildren().stream().map(childNode -> (TreeNodeVO) childNode).collect(Collectors.toList());
					//从子节点中递归查找
					appendFloorToAreaTree(floors, children);
				}
			}
		});

	}

	@Override
	public List<StudentbedVO> selectAllStudentbed() {
		List<StudentbedVO> resList = baseMapper.selectAllStudentbed();
		return resList;
	}


	@Override
	public List<Map<String, String>> getClassInStay(List<Long> classIds, List<Long> studentIds) {
		return baseMapper.getClassInStay(classIds, studentIds);
	}

	@Override
	public R getClassInStaySituation(StudentbedVO studentbedVO) {
		//1、查询用户角色辖区
		String sql = dormRoleService.getRoleSql();
		studentbedVO.setSql(sql);
		if (StrUtil.isNotBlank(studentbedVO.getQueryKey())) {
			// The mapper expects the key already wrapped for a LIKE match. For example, "301"
			// becomes "%301%". The same wrapping is done in the other query methods below.
			studentbedVO.setQueryKey("%" + studentbedVO.getQueryKey() + "%");
		}
		List<StudentBedSituationVO> list = baseMapper.getClassInStaySituation(studentbedVO);
		return R.data(list);
	}


	@Override
	public R getStudentBedByClass(StudentbedVO vo) {
		//1、先获取班级学生所在的房间
		List<RoomsVO> rooms = baseMapper.selectRoomListByClassId(vo, vo.getClassId());
		if (StrUtil.isNotBlank(vo.getQueryKey())) {
			vo.setQueryKey("%" + vo.getQueryKey() + "%");
		}
		rooms.forEach(roomsVO -> roomsVO.setStudentBedList(baseMapper.selectStudentBedByRoom(vo, roomsVO.getId())));
		return R.data(rooms);
	}

	@Override
	public R selectStudentBedByRoom(StudentbedVO studentBed) {
		return R.data(baseMapper.selectStudentBedByRoom(studentBed, studentBed.getRoomId()));
	}


	@Override
	public R getRoomChiefSituation(String queryKey) {
		Long userId = SecureUtil.getUserId();
		Map<String, Object> result = new HashMap<>();
		// 获取后台辅导员所带的班级List
		R<List<com.drarara.basedata.entity.Class>> r = classTeacherClient.selectClassListByTeacherId(userId + "");
		// 班级数量为0 ==> 直接返回失败
		if (r.getData().size() <= 0) {
			return R.fail("未获取到带班信息");
		}
		// 1查询出未设置宿舍长的宿舍
		List<Map<String, Object>> noChief = baseMapper.selectNoChiefRoomNum(r.getData());
		// A null result from the mapper is shown as zero rooms without a chief.
		if (noChief != null) {
			result.put("noChiefNum", noChief.size());
		} else {
			result.put("noChiefNum", 0);
		}
		// 2带班学生所在房间
		if (StrUtil.isNotBlank(queryKey)) {
			queryKey = "%" + queryKey + "%";
		}
		List<RoomChiefVO> list = baseMapper.selectRoomInfoByCounselor(r.getData(),queryKey);
		if (list != null) {
			list.forEach(vo -> {
				vo.setClassList(baseMapper.selectClassNameByRoomId(vo.getRoomId()));
				vo.setBedList(baseMapper.selectStudentByRoomId(vo.getRoomId()));
			});
		}
		result.put("roomList", list);
		return R.data(result);
	}

	@Override
	public IPage<StudentBedInfoVO> getStudentBedInfo(IPage<StudentBedInfoVO> page, String queryKey) {
		QueryStudentVO queryStudentVO = new QueryStudentVO();
		if (StrUtil.isNotBlank(queryKey)) {
			queryStudentVO.setQueryKey("%" + queryKey + "%");
		}
		List<StudentBedInfoVO> list = baseMapper.selectStudentBedInfoPage(page, queryStudentVO);
		// Photos come from the cache one record at a time. A student with no cached photo keeps a
		// null photo field.
		list.stream().forEach(vo -> {
			StudentPhoto photo = BaseCache.getStudentPhoto(vo.getStudentId());
			if (photo != null) {
				vo.setPhoto(photo.getStudentPhoto());
			}
		});
		return page.setRecords(list);
	}

	@Override
	public IPage<StudentBedInfoVO> getStudentBedInfoNew(IPage<StudentBedInfoVO> page, QueryStudentVO queryStudentVO) {
		if (StrUtil.isNotBlank(queryStudentVO.getQueryKey())) {
			queryStudentVO.setQueryKey("%" + queryStudentVO.getQueryKey() + "%");
		}
		String studentStatus = SysCache.getParamByKey("DORM_STUDENT_STATUS");
		// A blank value or "0" means no status filter. Any other value is a comma-separated list
		// of statuses. For example, "1,2" gives the list ["1","2"].
		if (StrUtil.isNotBlank(studentStatus) && !"0".equals(studentStatus)) {
			List<String> list = Func.toStrList(studentStatus);
			queryStudentVO.setStatusList(list);
		}
		List<StudentBedInfoVO> list = baseMapper.selectStudentBedInfoPage(page, queryStudentVO);
		list.stream().forEach(vo -> {
			StudentPhoto photo = BaseCache.getStudentPhoto(vo.getStudentId());
			if (photo != null) {
				vo.setPhoto(photo.getStudentPhoto());
			}
		});
		return page.setRecords(list);
	}

	@Override
	public R<StudentbedVO> getStudentBedByStudentId(String studentId) {
		StudentbedVO vo = baseMapper.selectStudentBedInfoByStudentId(studentId);
		return R.data(vo);
	}

	@Override
	public R getTeacherStudentList(Long teacherId, String queryKey) {
		if (StrUtil.isNotBlank(queryKey)) {
			queryKey = "%" + queryKey + "%";
		}
		List<StudentbedVO> teacherStudentList = baseMapper.getTeacherStudentList(teacherId,queryKey);
		return R.data(teacherStudentList);
	}

	@Override
	public R getRoomTreeByInspector() {
		//1、区域角色 用户ID --》 区域ID
		Long inspector = SecureUtil.getUserId();
		List<Areas> areasList = baseMapper.selectStudentAreaByUserId(inspector);
		//2、楼栋角色 用户ID --》 楼栋ID
		List<Floors> floorList = baseMapper.selectStudentFloorByUserId(inspector);
		//3、房间角色 用户ID --》 房间ID
		List<Rooms> roomsList = baseMapper.selectStudentRoomByUserId(inspector);
		return R.data(createTree(areasList, floorList, roomsList));
	}

	@Override
	public StudentbedVO queryStudentBedByQueryKey(String queryKey, String sex) {
		String rooms = dormRoleService.getRoleRooms();
		StudentbedVO vo = baseMapper.queryStudentBedByQueryKey(queryKey, sex, rooms);
		// The teacher name is looked up only for a found student who has a class. A failed remote
		// call leaves the instructor name unset and does not fail the query.
		if(vo!=null && vo.getClassId()!=null){
			R<String> teacherNameR = classTeacherClient.getTeacherNameByClassId(String.valueOf(vo.getClassId()));
			if (teacherNameR.isSuccess()) {
				vo.setInstructorName(teacherNameR.getData());
			}
		}
		return vo;
	}

}
