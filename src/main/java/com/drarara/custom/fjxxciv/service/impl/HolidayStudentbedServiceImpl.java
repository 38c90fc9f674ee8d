/*
 * Serves holiday-stay dormitory data: room and bed listings, paged searches, student lookups, a
 * lazily loaded campus-to-bed selection tree, and creation of HolidayStay check-in rows. Most read
 * methods first obtain a role restriction string from IHolidayDormRoleService and pass it to
 * HolidayStudentbedMapper, so results depend on the current user's role. getResourceRoomList
 * additionally reads system parameters and dictionary caches to decorate rooms and mark beds
 * outside the user's departments or classes. dormLazyTree picks a room restriction, then
 * dispatches on the requested level to one fill helper, which turns mapper rows into
 * ResourceTreeVO nodes whose level field names the level to request next.
 */
package com.drarara.custom.fjxxciv.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Major;
import com.drarara.basedata.feign.IClassTeacherClient;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.custom.fjxxciv.mapper.HolidayStudentbedMapper;
import com.drarara.custom.fjxxciv.service.IHolidayDormRoleService;
import com.drarara.custom.fjxxciv.service.IHolidayStudentbedService;
import com.drarara.dormStay.entity.HolidayStay;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.BuildingDeptVO;
import com.drarara.dormStay.vo.HolidayStayVO;
import com.drarara.dormStay.vo.ResourceBedVO;
import com.drarara.dormStay.vo.ResourceBuildingVO;
import com.drarara.dormStay.vo.ResourceFloorVO;
import com.drarara.dormStay.vo.ResourceGardenVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.DictCache;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
@AllArgsConstructor
public class HolidayStudentbedServiceImpl extends BasicServiceImpl<HolidayStudentbedMapper, HolidayStay> implements IHolidayStudentbedService {
	/**
	 * Looked up by class id in queryStudentBedByQueryKey to fill the instructor name.
	 */
	private IClassTeacherClient classTeacherClient;

	/**
	 * Source of the role-dependent restriction strings handed to the mapper; different methods
	 * call different variants (getRoleRooms, getRoleSql, getRoleSqlNoRes, getRightRoleRooms).
	 */
	private IHolidayDormRoleService holidayDormRoleService;

	@Override
	public List<AreasVO> getBuildingByAreaId(Long areaId) {
		String rooms = holidayDormRoleService.getRoleRooms();
		return baseMapper.getBuildingByAreaId(areaId, rooms);
	}

	@Override
	public ResourceBedVO getResourceRoomAndBed(Long areaId) {
		String rooms = holidayDormRoleService.getRoleRooms();
		return baseMapper.getResourceRoomAndBed(areaId, rooms);
	}

	@Override
	public Integer queryOtherKingRooms(Long areaId) {
		String rooms = holidayDormRoleService.getRoleRooms();
		return baseMapper.queryOtherKingRooms(areaId, rooms);
	}

	@Override
	public ResourceBedVO getResourceBedByRole(Long areaId) {
		// Uses getRoleSqlNoRes rather than getRoleRooms, unlike the neighbouring room queries.
		String rooms = holidayDormRoleService.getRoleSqlNoRes();
		return baseMapper.getResourceBedByRole(areaId, rooms);
	}

	@Override
	public List<ResourceFloorVO> queryResourceFloor(Long areaId, Long deptId, String bedState, String roomSex, String roomType, String roomFace, String grade, String traLevel, String nation) {
		String rooms = holidayDormRoleService.getRoleRooms();
		List<ResourceFloorVO> list = baseMapper.queryResourceFloor(areaId, deptId, bedState, roomSex, rooms, roomType, roomFace, grade,traLevel,nation);
		return list;
	}

	@Override
	public List<ResourceRoomVO> getResourceRoomList(Long floorId, Long deptId, String bedState, String roomSex, String roomType, String roomFace, String grade, String traLevel, String nation) {
		// queryKey becomes "1" when any of the dept, grade or nation filters is given, otherwise
		// it stays "0"; the mapper receives it as a flag.
		String queryKey = "0";
		if(deptId!=null||StringUtil.isNotBlank(grade)||StringUtil.isNotBlank(nation)){
			queryKey = "1";
		}
		// depts and clas stay empty unless the user's role is dept_manager, tutor or headmaster;
		// they are filled once here and reused for every bed below.
		String depts = "";
		if(SecureUtil.getUser().getRoleName().equals("dept_manager")){
			depts = baseMapper.queryDepts(SecureUtil.getUserId());
		}
		String clas = "";
		if(SecureUtil.getUser().getRoleName().equals("tutor")){
			clas = baseMapper.queryTutorClas(SecureUtil.getUserId());
		}
		if(SecureUtil.getUser().getRoleName().equals("headmaster")){
			clas = baseMapper.queryMasterClas(SecureUtil.getUserId());
		}
		String rooms = holidayDormRoleService.getRoleRooms();
		// selectType switches to "select" as soon as any filter or a non-blank role room
		// restriction is present, so "all" means a completely unfiltered request.
		String selectType = "all";
		if(StringUtil.isNotBlank(rooms) || deptId != null || StringUtil.isNotBlank(bedState) || StringUtil.isNotBlank(roomSex) || StringUtil.isNotBlank(roomType) || StringUtil.isNotBlank(roomFace)
				||StringUtil.isNotBlank(grade)||StringUtil.isNotBlank(traLevel)||StringUtil.isNotBlank(nation)){
			selectType = "select";
		}
		// DORM_WEL_IS_SIMPLE set to "1" chooses the simple room query; any other value takes the
		// full path, which can also label rooms by dept, major or class. DORM_WEL_IS_YTS enables
		// the isOwn "5" marking.
		String isSimple = SysCache.getParamByKey("DORM_WEL_IS_SIMPLE");
		String isYts = SysCache.getParamByKey("DORM_WEL_IS_YTS");
		List<ResourceRoomVO> roomList = new ArrayList<>();
		if ("1".equals(isSimple)){
			roomList = baseMapper.getResourceRoomSimpltList(floorId, deptId, bedState, roomSex, rooms, roomType, roomFace,selectType,grade,traLevel,nation,queryKey);
			for (ResourceRoomVO vo : roomList) {
				// Dictionary lookups replace the stored codes for cost, orientation and style with
				// their display values in the same fields, and the room name gets the sex label
				// appended, e.g. a room named "101" gets "101-" followed by the sex dictionary
				// value.
				vo.setRoomCost(DictBizCache.getValue("room_cost",vo.getRoomCost()));
				vo.setRoomFaces(DictBizCache.getValue("room_orientation",vo.getRoomFaces()));
				vo.setRoomKind(DictBizCache.getValue("room_style",vo.getRoomKind()));
				String sex = DictCache.getValue("sex",vo.getRoomSex());
				vo.setRoomName(vo.getRoomName()+ "-" + sex);
				List<BedDetailVO> bedList = getResourceBedNew(vo.getId(), bedState);
				for (BedDetailVO bed : bedList) {
					// String.valueOf is needed because the ids are compared against the
					// comma-separated depts and clas strings by a contains test; a null id becomes
					// the text "null".
					String stuDeptId = String.valueOf(bed.getDeptId());
					String stuClstId = String.valueOf(bed.getClassId());
					// A bed whose student dept is not found in the manager's depts string is
					// tagged isOwn "4".
					if(SecureUtil.getUser().getRoleName().equals("dept_manager")&&!depts.contains(stuDeptId)){
	        			bed.setIsOwn("4");
	        		}
	        		if((SecureUtil.getUser().getRoleName().equals("tutor")||SecureUtil.getUser().getRoleName().equals("headmaster"))&&!clas.contains(stuClstId)){
	        			bed.setIsOwn("4");
	        		}
					// Runs after the role checks, so when both apply the bed ends up with isOwn
					// "5", not "4".
					if ("1".equals(isYts) && "1".equals(bed.getStuYts())){
						bed.setIsOwn("5");
					}
				}
				vo.setBedList(bedList);
			}
		}else {
			roomList = baseMapper.getResourceRoomList(floorId, deptId, bedState, roomSex, rooms, roomType, roomFace,selectType,grade,traLevel,nation,queryKey);
			// DORM_WEL_SHOW_LEVEL chooses how the room's occupant group is labelled: "1" by dept
			// names, "2" by major, "3" by class names; other values leave roomMajorName as loaded.
			String dormWelShowLevel = SysCache.getParamByKey("DORM_WEL_SHOW_LEVEL");
			for (ResourceRoomVO vo : roomList) {
				vo.setRoomCost(DictBizCache.getValue("room_cost",vo.getRoomCost()));
				vo.setRoomFaces(DictBizCache.getValue("room_orientation",vo.getRoomFaces()));
				vo.setRoomKind(DictBizCache.getValue("room_style",vo.getRoomKind()));
				String sex = DictCache.getValue("sex",vo.getRoomSex());
				vo.setRoomName(vo.getRoomName()+ "-" + sex);
				List<BedDetailVO> bedList = getResourceBedNew(vo.getId(), bedState);
				for (BedDetailVO bed : bedList) {
					String stuDeptId = String.valueOf(bed.getDeptId());
					String stuClstId = String.valueOf(bed.getClassId());
					if(SecureUtil.getUser().getRoleName().equals("dept_manager")&&!depts.contains(stuDeptId)){
						bed.setIsOwn("4");
					}
					if((SecureUtil.getUser().getRoleName().equals("tutor")||SecureUtil.getUser().getRoleName().equals("headmaster"))&&!clas.contains(stuClstId)){
						bed.setIsOwn("4");
					}
					if ("1".equals(isYts) && "1".equals(bed.getStuYts())) {
						bed.setIsOwn("5");
					}
				}
				if("1".equals(dormWelShowLevel)){
					List<Dept> deptList = baseMapper.queryDeptByRoom(vo.getId());
					if(deptList.size() > 1){
						// Every name is prefixed with a comma and the leading one is dropped
						// afterwards, e.g. depts A and B give ",A,B" and then "A,B"; an empty list
						// leaves roomMajorName untouched.
						String deptNameStr = "";
						for (Dept dept : deptList) {
							deptNameStr += "," + dept.getDeptName();
						}
						vo.setRoomMajorName(deptNameStr.substring(1));
					}else if(deptList.size() == 1){
						vo.setRoomMajorName(deptList.get(0).getDeptName());
					}
				}
				if("2".equals(dormWelShowLevel)){
					List<Major> majorList = baseMapper.queryMajorByRoom(vo.getId());
					if(majorList.size() > 1){
						// With more than one major the room gets the fixed label meaning "mixed
						// majors"; with exactly one, the first bed carrying a non-blank major name
						// supplies it.
						vo.setRoomMajorName("混合专业");
					}else if(majorList.size() == 1){
						for (BedDetailVO bed : bedList) {
							if(StringUtil.isNotBlank(bed.getRoomMajorName())){
								vo.setRoomMajorName(bed.getRoomMajorName());
								break;
							}
						}
					}
				}
				if("3".equals(dormWelShowLevel)){
					List<com.drarara.basedata.entity.Class> classList = baseMapper.queryClassByRoom(vo.getId());
					if(classList.size() > 1){
						// Same join as the dept case, applied to class names.
						String classNameStr = "";
						for (com.drarara.basedata.entity.Class classes : classList) {
							classNameStr += "," + classes.getClassName();
						}
						vo.setRoomMajorName(classNameStr.substring(1));
					}else if(classList.size() == 1){
						vo.setRoomMajorName(classList.get(0).getClassName());
					}
				}
				vo.setBedList(bedList);
			}
		}

		return roomList;
	}

	/**
	 * Returns null for a null room id instead of querying; otherwise the beds of the room,
	 * filtered by bedState.
	 */
	private List<BedDetailVO> getResourceBedNew(Long roomId,String bedState) {
		if(roomId==null){
			return null;
		}
		return baseMapper.getResourceBedNew(roomId,bedState);
	}

	@Override
	public IPage<BedDetailVO> pageBeds( IPage<BedDetailVO> page, BedDetailVO vo) {
		// Wraps the name in % wildcards so the mapper can do a contains match; this mutates the
		// caller's vo.
		if (StrUtil.isNotBlank(vo.getRoomName())) {
			vo.setRoomName("%"+vo.getRoomName()+"%");
		}
		List<BedDetailVO> resList = new ArrayList<>();
		// bedState "0" pages through beds with getRoleRooms and pageBeds; any other value,
		// including null, uses getRoleSql and pageUseBeds. The restriction is set on vo only when
		// non-blank.
		if ("0".equals(vo.getBedState())) {
			String sql = holidayDormRoleService.getRoleRooms();
			if (StringUtil.isNotBlank(sql)) {
				vo.setSql(sql);
			}
			resList = baseMapper.pageBeds(page, vo);
		} else {
			String sql = holidayDormRoleService.getRoleSql();
			if (StringUtil.isNotBlank(sql)) {
				vo.setSql(sql);
			}
			resList = baseMapper.pageUseBeds(page, vo);
		}
		// The mapper fills the page's paging info; the returned list is attached as the page's
		// records.
		return page.setRecords(resList);
	}

	@Override
	public List<ResourceGardenVO> getGardenResource(Long areaId, Long deptId, String buildingSex, String grade, String nation) {
		String rooms = holidayDormRoleService.getRoleRooms();
		String queryKey = "0";
		if(deptId!=null||StringUtil.isNotBlank(grade)||StringUtil.isNotBlank(nation)){
			queryKey = "1";
		}
		return baseMapper.getGardenResource(areaId, deptId, buildingSex, rooms, grade, nation, queryKey);
	}

	@Override
	public IPage<ResourceRoomVO> pageRooms(IPage<ResourceRoomVO> page, ResourceRoomVO vo) {
		if (StrUtil.isNotBlank(vo.getRoomName())) {
			vo.setRoomName("%"+vo.getRoomName()+"%");
		}
		List<ResourceRoomVO> resList = baseMapper.pageRooms(page, vo);
		// Adds the display name of the room style code without replacing the code itself.
		resList.stream().forEach(room-> room.setRoomKindName(DictBizCache.getValue("room_style",room.getRoomKind())));
		return page.setRecords(resList);
	}

	@Override
	public StudentbedVO queryStudentBedByBedId(Long bedId) {
		return baseMapper.queryStudentBedByBedId(bedId);
	}

	@Override
	public List<HolidayStayVO> queryHolidayByStudent(Long studentId) {
		return baseMapper.queryHolidayByStudent(studentId);
	}

	@Override
	public StudentbedVO getStudentByStudentNo(String studentNo) {
		// Dictionary labels are filled only for fields whose raw code is non-blank; a null result
		// is returned as is.
		String sql = holidayDormRoleService.getRoleSqlNoRes();
		StudentbedVO vo = baseMapper.getStudentByStudentNo(studentNo, sql);
		if (vo != null) {
			if (StrUtil.isNotBlank(vo.getSex())) {
				vo.setSexValue(DictCache.getValue("sex", vo.getSex()));
			}
			if (StrUtil.isNotBlank(vo.getNation())) {
				vo.setNationValue(DictCache.getValue("nation", vo.getNation()));
			}
			if (StrUtil.isNotBlank(vo.getTrainingLevel())) {
				vo.setTrainingLevelName(DictCache.getValue("training_level", vo.getTrainingLevel()));
			}
			if (StrUtil.isNotBlank(vo.getEducationalSystem())) {
				vo.setEducationalSystemName(DictCache.getValue("system", vo.getEducationalSystem()));
			}
		}
		return vo;
	}

	@Override
	public StudentbedVO queryStudentBedByQueryKey(String queryKey, String sex) {
		String rooms = holidayDormRoleService.getRoleRooms();
		StudentbedVO vo = baseMapper.queryStudentBedByQueryKey(queryKey, sex, rooms);
		// The instructor name is requested only when a student with a class is found, and is set
		// only if the remote call reports success; otherwise it stays unset.
		if (vo != null && vo.getClassId() != null) {
			R<String> teacherNameR = classTeacherClient.getTeacherNameByClassId(String.valueOf(vo.getClassId()));
			if (teacherNameR.isSuccess()) {
				vo.setInstructorName(teacherNameR.getData());
			}
		}
		return vo;
	}

	@Override
	public List<ResourceBuildingVO> getBuildingByGarden(Long gardenId, Long deptId, String buildingSex, String grade, String nation) {
		String rooms = holidayDormRoleService.getRoleRooms();
		String queryKey = "0";
		if(deptId!=null||StringUtil.isNotBlank(grade)||StringUtil.isNotBlank(nation)){
			queryKey = "1";
		}
		return baseMapper.getBuildingByGarden(gardenId, deptId, buildingSex, rooms, grade, nation, queryKey);
	}

	@Override
	public List<BuildingDeptVO> getBuildingDeptByBuidling(Long areaId) {
		String rooms = holidayDormRoleService.getRoleRooms();
		return baseMapper.getBuildingDeptByBuidling(areaId, rooms);
	}

	@Override
	public List<BuildingDeptVO> getBuildingDeptByUnit(Long areaId) {
		String rooms = holidayDormRoleService.getRoleRooms();
		return baseMapper.getBuildingDeptByUnit(areaId, rooms);
	}

	@Override
	public List<ResourceBuildingVO> getUnitByBuilding(Long areaId, Long deptId, String buildingSex, String grade, String nation) {
		String rooms = holidayDormRoleService.getRoleRooms();
		String queryKey = "0";
		if(deptId!=null||StringUtil.isNotBlank(grade)||StringUtil.isNotBlank(nation)){
			queryKey = "1";
		}
		return baseMapper.getUnitByBuilding(areaId, deptId, buildingSex, rooms, grade, nation, queryKey);
	}

	@Override
	@Transactional
	public R checkIn(Long studentId, Long bedId, String bedState, BladeUser user, String isOpen, String realTime, String checkinType, String checkInReason) {
		try {
			if(saveStudentbed(studentId, bedId, bedState, user, realTime, checkinType)){
				return R.success("入住成功");
			}else {
				return R.fail("入住异常，请刷新页面后重新选择");
			}
		} catch (Exception e) {
			System.out.println("---------------" + e.toString());
			return R.fail("入住异常，请刷新页面后重新选择");
		}
	}

	/**
	 * Builds one HolidayStay row for the student and bed and inserts it with save. realTime, when
	 * non-blank, must be in yyyy-MM-dd form and becomes the start time; createUser is set only
	 * when a user is given. Exceptions are printed and reported as false.
	 */
	@Transactional
	public Boolean saveStudentbed(Long studentId, Long bedId, String bedState, BladeUser user, String realTime, String checkinType) {
		try {
			//新增住宿表数据
			HolidayStay studentbed = new HolidayStay();
			studentbed.setStudentId(studentId);
			studentbed.setBedId(bedId);
			if (StringUtil.isNotBlank(realTime)) {
				studentbed.setStartTime(DateUtil.parse(realTime, "yyyy-MM-dd"));
			}
			if (user != null) {
				studentbed.setCreateUser(user.getUserId());
			}
			studentbed.setCreateTime(DateUtil.now());
			return save(studentbed);
		} catch (Exception e) {
			System.out.println("---------------" + e.toString());
			return false;
		}
	}

	@Override
	public List<ResourceTreeVO> dormLazyTree(String level, Long parentId, String sex, String lastLeaf) {
		// When TEACHER_CHANGE_STUBED_OPEN is "1" the room restriction is empty; otherwise
		// getRightRoleRooms supplies it. The chosen string is passed unchanged to every tree
		// level.
		String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
		String rooms = "";
		if(StrUtil.isNotBlank(isOpen) && isOpen.equals("1")){
			rooms = "";
		}else {
			rooms = holidayDormRoleService.getRightRoleRooms();
		}
		// The level names the kind of children to load under parentId; an unrecognised level
		// returns null.
		switch (level) {
			case "campus":
				return fillCampus(parentId, rooms, sex);
			case "garden":
				return fillPark(parentId, rooms, sex);
			case "building":
				return fillBuilding(parentId, rooms, sex);
			case "unit":
				return fillUnit(parentId, rooms, sex);
			case "floor":
				return fillFloor(parentId, rooms, sex);
			case "room":
				return fillRoom(parentId, rooms, sex, lastLeaf);
			case "bed":
				return fillBed(parentId, rooms, sex);
			default:
				return null;
		}
	}

	/**
	 * Only a bed with no student and bedState "0" is selectable. An occupied bed shows
	 * name-number, e.g. "A(Name-2021001)"; states "2", "21" and "22" are labelled as
	 * pre-allocated, and every other state as unavailable.
	 */
	private List<ResourceTreeVO> fillBed(Long parentId, String rooms, String sex) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<BedDetailVO> list = baseMapper.dormLazyTreeBed(parentId, rooms, sex);
		list.stream().forEach(vo -> {
			ResourceTreeVO tree = new ResourceTreeVO();
			if (StringUtil.isNotBlank(vo.getStudentName())) {
				String stu = vo.getStudentName();
				if (StringUtil.isNotBlank(vo.getStudentNo())) {
					stu += "-" + vo.getStudentNo();
				}
				tree.setTitle(vo.getBedName()+"("+stu+")");
				tree.setDisabled(true);
			} else {
				if ("0".equals(vo.getBedState())) {
					tree.setDisabled(false);
					tree.setTitle(vo.getBedName()+"(空床位)");
				} else if ("2".equals(vo.getBedState()) || "21".equals(vo.getBedState()) || "22".equals(vo.getBedState())) {
					tree.setDisabled(true);
					tree.setTitle(vo.getBedName()+"(预分中)");
				} else {
					tree.setDisabled(true);
					tree.setTitle(vo.getBedName()+"(不可用)");
				}
			}
			tree.setLevel("room");
			tree.setValue(vo.getBedId());
			// Beds are always leaves, so the tree never asks for children below them.
			tree.setLeaf(true);
			treeList.add(tree);
		});
		return treeList;
	}

	/**
	 * Titles show free beds over total, e.g. "101(2/4)". Passing lastLeaf "room" makes rooms
	 * leaves so the tree stops there; otherwise their level "bed" lets beds be loaded.
	 */
	private List<ResourceTreeVO> fillRoom(Long parentId, String rooms, String sex, String lastLeaf) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceRoomVO> list = baseMapper.dormLazyTreeRoom(parentId, rooms, sex);
		list.stream().forEach(vo -> {
			ResourceTreeVO tree = new ResourceTreeVO();
			tree.setTitle(vo.getRoomName()+"("+vo.getFreeBedsNum()+"/"+vo.getBedsNum()+")");
			tree.setLevel("bed");
			tree.setValue(vo.getRoomId());
			tree.setDisabled(false);
			if ("room".equals(lastLeaf)) {
				tree.setLeaf(true);
			} else {
				tree.setLeaf(false);
			}
			treeList.add(tree);
		});
		return treeList;
	}

	/**
	 * Titles show empty beds over total; the node's level "room" asks for that floor's rooms next.
	 */
	private List<ResourceTreeVO> fillFloor(Long parentId, String rooms, String sex) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceFloorVO> floorList = baseMapper.dormLazyTreeFloor(parentId, rooms, sex);
		floorList.stream().forEach(vo -> {
			ResourceTreeVO tree = new ResourceTreeVO();
			tree.setTitle(vo.getFloorName()+"("+vo.getEmptyBedsNum()+"/"+vo.getBedsNum()+")");
			tree.setLevel("room");
			tree.setValue(vo.getFloorId());
			tree.setDisabled(false);
			tree.setLeaf(false);
			treeList.add(tree);
		});
		return treeList;
	}

	/**
	 * The four checks cover every combination of zero and positive counts: none gives "(空)"
	 * (empty), both gives "(混)" (mixed), only male rooms "(男)", only female rooms "(女)". For
	 * example woman 0 and man 3 gives "(男)".
	 */
	private List<ResourceTreeVO> fillUnit(Long parentId, String rooms, String sex) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceBuildingVO> list = baseMapper.dormLazyTreeUnit(parentId, rooms, sex);
		list.stream().forEach(vo -> {
			ResourceTreeVO tree = new ResourceTreeVO();
			// The room counts are unboxed to int here.
			int woman = vo.getWomanRooms();
			int man = vo.getManRooms();
			if (woman == 0 && man == 0) {
				tree.setTitle(vo.getUnitName()+"(空)");
			}
			if (woman > 0 && man > 0) {
				tree.setTitle(vo.getUnitName()+"(混)");
			}
			if (woman == 0 && man > 0) {
				tree.setTitle(vo.getUnitName()+"(男)");
			}
			if (woman > 0 && man == 0) {
				tree.setTitle(vo.getUnitName()+"(女)");
			}
			tree.setLevel("floor");
			tree.setValue(vo.getUnitId());
			tree.setDisabled(false);
			tree.setLeaf(false);
			treeList.add(tree);
		});
		return treeList;
	}

	private List<ResourceTreeVO> fillBuilding(Long parentId, String rooms, String sex) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceBuildingVO> list = baseMapper.dormLazyTreeBuilding(parentId, rooms, sex);
		list.stream().forEach(vo -> {
			ResourceTreeVO tree = new ResourceTreeVO();
			int woman = vo.getWomanRooms();
			int man = vo.getManRooms();
			// A building with no rooms of either sex shows its bare name, unlike units.
			if (woman == 0 && man == 0) {
				tree.setTitle(vo.getBuildingName());
			}
			if (woman > 0 && man > 0) {
				tree.setTitle(vo.getBuildingName()+"(混)");
			}
			if (woman == 0 && man > 0) {
				tree.setTitle(vo.getBuildingName()+"(男)");
			}
			if (woman > 0 && man == 0) {
				tree.setTitle(vo.getBuildingName()+"(女)");
			}
			// One extra count query per building: buildings that have units expand to units,
			// others skip straight to floors.
			int count = baseMapper.queryUnitByBuildingId(vo.getBuildingId());
			if(count>0) {
				tree.setLevel("unit");
			}else {
				tree.setLevel("floor");
			}
			tree.setValue(vo.getBuildingId());
			tree.setDisabled(false);
			tree.setLeaf(false);
			treeList.add(tree);
		});
		return treeList;
	}

	/**
	 * The mapper already returns tree nodes with titles and values; only the flags and the next
	 * level, "building", are set here.
	 */
	private List<ResourceTreeVO> fillPark(Long parentId, String rooms, String sex) {
		List<ResourceTreeVO> list = baseMapper.dormLazyTreePark(parentId, rooms, sex);
		list.stream().forEach(vo -> {
			vo.setDisabled(false);
			vo.setLeaf(false);
			vo.setLevel("building");
		});
		return list;
	}

	/**
	 * Same as fillPark, one level higher; campus nodes expand to gardens.
	 */
	private List<ResourceTreeVO> fillCampus(Long parentId, String rooms, String sex) {
		List<ResourceTreeVO> list = baseMapper.dormLazyTreeCampus(parentId, rooms, sex);
		list.stream().forEach(vo -> {
			vo.setDisabled(false);
			vo.setLeaf(false);
			vo.setLevel("garden");
		});
		return list;
	}


}
