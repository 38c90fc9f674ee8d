/*
 * Serves dormitory student-bed lookups and resource views. Most methods hand their filters to the
 * mapper, and many first get the current user's permitted room scope from dormRoleService and pass
 * it along as a query argument. Search keys are wrapped in % for LIKE matching, and student rows
 * get their photo from BaseCache. The room list is enriched with dictionary labels, per-bed
 * ownership marks by role and a major name. Tree methods turn flat area, floor and room lists into
 * one nested tree: top-level areas come first, then floors, then rooms, so each level finds its
 * parent already in place.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Major;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.entity.StudentPhoto;
import com.drarara.basedata.feign.IClassTeacherClient;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.basedata.vo.BedsVO;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.dormPresort.service.IGradeddistresService;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.mapper.StudentbedMapper;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.BuildingDeptVO;
import com.drarara.dormStay.vo.QueryStudentVO;
import com.drarara.dormStay.vo.ResourceBedVO;
import com.drarara.dormStay.vo.ResourceBuildingDeptVO;
import com.drarara.dormStay.vo.ResourceBuildingVO;
import com.drarara.dormStay.vo.ResourceFloorVO;
import com.drarara.dormStay.vo.ResourceGardenVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.StudentBedInfoVO;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.dormStay.vo.TreeNodeVO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.DictCache;
import org.springblade.system.cache.SysCache;
import org.springframework.stereotype.Service;

@Service
public class StudentbedServiceImpl extends BasicServiceImpl<StudentbedMapper, Studentbed> implements IStudentbedService {

	/**
	 * Used only by queryStudentBedByQueryKey, to look up an instructor name from a class id.
	 */
	private IClassTeacherClient classTeacherClient;
	/**
	 * Supplies the pre-sorted bed that checkInPresort checks the student into.
	 */
	private IGradeddistresService gradeddistresService;
	/**
	 * Source of the room-scope string passed to most mapper queries; queryAreasTree also uses its
	 * check-in, check-out and collect variants.
	 */
	private IDormRoleService dormRoleService;

	/**
	 * A blank or whitespace-only key leaves queryKey unset, so the mapper runs without a text
	 * filter; "li" becomes "%li%". The mapper pages through the given page object, and setRecords
	 * then puts the enriched list into it. Rows with no cached photo keep their photo unset.
	 */
	@Override
	public IPage<StudentBedInfoVO> getStudentBedInfo(IPage<StudentBedInfoVO> page, String queryKey) {
		QueryStudentVO queryStudentVO = new QueryStudentVO();
		if (StrUtil.isNotBlank(queryKey)) {
			queryStudentVO.setQueryKey("%" + queryKey + "%");
		}
		List<StudentBedInfoVO> list = baseMapper.selectStudentBedInfoPage(page, queryStudentVO);
		list.stream().forEach(vo -> {
			StudentPhoto studentPhoto = BaseCache.getStudentPhoto(vo.getStudentId());
			if (studentPhoto != null){
				vo.setPhoto(studentPhoto.getStudentPhoto());
			}
		});
		return page.setRecords(list);
	}

	/**
	 * Same flow as getStudentBedInfo, but the caller's QueryStudentVO is changed in place, so
	 * after the call it holds the wrapped key, e.g. "li" turned into "%li%".
	 */
	@Override
	public IPage<StudentBedInfoVO> getStudentBedInfoNew(IPage<StudentBedInfoVO> page, QueryStudentVO queryStudentVO) {

		if (StrUtil.isNotBlank(queryStudentVO.getQueryKey())) {
			queryStudentVO.setQueryKey("%" + queryStudentVO.getQueryKey() + "%");
		}
		List<StudentBedInfoVO> list = baseMapper.selectStudentBedInfoPage(page, queryStudentVO);
		list.stream().forEach(vo -> {
			StudentPhoto studentPhoto = BaseCache.getStudentPhoto(vo.getStudentId());
			if (studentPhoto != null){
				vo.setPhoto(studentPhoto.getStudentPhoto());
			}
		});
		return page.setRecords(list);
	}

	/**
	 * The mapper result, which may be null, is wrapped in a success R as it is.
	 */
	@Override
	public R<StudentbedVO> getStudentBedByStudentId(String studentId) {
		StudentbedVO studentbedVO = baseMapper.selectStudentBedInfoByStudentId(studentId);
		return R.data(studentbedVO);
	}

	/**
	 * Areas, floors and rooms are all fetched for the signed-in user id and then nested by
	 * createTree.
	 */
	@Override
	public R getRoomTreeByInspector() {
		Long inspector = SecureUtil.getUserId();
		List<Areas> areasList = baseMapper.selectStudentAreaByUserId(inspector);
		List<Floors> floorList = baseMapper.selectStudentFloorByUserId(inspector);
		List<Rooms> roomsList = baseMapper.selectStudentRoomByUserId(inspector);
		return R.data(createTree(areasList,floorList,roomsList));
	}

	@Override
	public StudentbedVO queryStudentBedByQueryKey(String queryKey, String sex) {
		// The lookup is limited to the rooms the current role may see.
		String rooms = dormRoleService.getRoleRooms();
		StudentbedVO vo = baseMapper.queryStudentBedByQueryKey(queryKey,sex,rooms);
		// The instructor name is filled only when a row was found with a class id and the remote
		// call reports success; otherwise the field stays as the mapper left it.
		if(vo != null && vo.getClassId() != null){
			R<String> teacherNameR = classTeacherClient.getTeacherNameByClassId(String.valueOf(vo.getClassId()));
			if(teacherNameR.isSuccess()){
				vo.setInstructorName(teacherNameR.getData());
			}
		}

		return vo;
	}

	@Override
	public StudentbedVO queryStudentBedByBedId(Long bedId) {

		return baseMapper.queryStudentBedByBedId(bedId);
	}

	@Override
	public List<ResourceBuildingDeptVO> queryBuildingDeptVO(Long areaId) {
		List<ResourceBuildingDeptVO> list = baseMapper.queryBuildingDeptVO(areaId);

		return list;
	}

	/**
	 * Scoped to the current role's rooms, like the garden, building and unit queries below.
	 */
	@Override
	public ResourceBedVO getResourceRoomAndBed(Long areaId) {
		String rooms = dormRoleService.getRoleRooms();
		return baseMapper.getResourceRoomAndBed(areaId,rooms);
	}

	/**
	 * Returns the count from the mapper for this area within the role's room scope.
	 */
	@Override
	public int getOtherRooms(Long areaId) {
		String rooms = dormRoleService.getRoleRooms();
		return baseMapper.getOtherRooms(areaId,rooms);
	}

	@Override
	public List<ResourceGardenVO> getGardenResource(Long areaId, Long deptId, String buildingSex,String grade) {
		String rooms = dormRoleService.getRoleRooms();
		return baseMapper.getGardenResource(areaId,deptId,buildingSex,rooms,grade);
	}

	@Override
	public List<ResourceBuildingVO> getBuildingByGarden(Long gardenId, Long deptId, String buildingSex,String grade) {
		String rooms = dormRoleService.getRoleRooms();
		return baseMapper.getBuildingByGarden(gardenId,deptId,buildingSex,rooms,grade);
	}

	@Override
	public List<ResourceBuildingVO> getUnitByBuilding(Long areaId, Long deptId, String buildingSex,String grade) {
		String rooms = dormRoleService.getRoleRooms();
		return baseMapper.getUnitByBuilding(areaId,deptId,buildingSex,rooms,grade);
	}

	/**
	 * Each floor row gets the same deptId, bed state and sex it was queried with, matching the
	 * arguments getResourceRoom takes.
	 */
	@Override
	public List<ResourceFloorVO> getFloorByAreaId(Long areaId, Long deptId, String state,String sex) {
		List<ResourceFloorVO> list = baseMapper.getFloorByAreaId(areaId,deptId,state,sex);
		list.stream().forEach(e->{e.setDeptId(deptId);e.setBedState(state);e.setRoomSex(sex);});
		return list;
	}

	@Override
	public List<RoomsVO> getResourceRoom(Long floorId, Long deptId, String bedState, String roomSex) {

		return baseMapper.getResourceRoom(floorId,deptId,bedState,roomSex);
	}

	@Override
	public List<ResourceRoomVO> getResourceRoomList(Long floorId, Long deptId, String bedState, String roomSex, String roomType,String roomFace,String grade,String traLevel) {
		// Filled only for dept_manager; for every other role it stays empty and is never tested.
		String depts = "";
		if(SecureUtil.getUser().getRoleName().equals("dept_manager")){
			depts = baseMapper.queryDepts(SecureUtil.getUserId());
		}
		// Filled for tutor or headmaster; a user has one role name, so at most one of the two
		// queries below runs.
		String clas = "";
		if(SecureUtil.getUser().getRoleName().equals("tutor")){
			clas = baseMapper.queryTutorClas(SecureUtil.getUserId());
		}
		if(SecureUtil.getUser().getRoleName().equals("headmaster")){
			clas = baseMapper.queryMasterClas(SecureUtil.getUserId());
		}
		String rooms = dormRoleService.getRoleRooms();
		// Stays "all" only when there is no room scope and every filter is null or blank; any one
		// filter switches it to "select", and the mapper gets this value.
		String selectType = "all";
		if(StringUtil.isNotBlank(rooms) || deptId!=null || StringUtil.isNotBlank(bedState) || StringUtil.isNotBlank(roomSex) ||
		   StringUtil.isNotBlank(roomType) || StringUtil.isNotBlank(roomFace) || StringUtil.isNotBlank(grade) || StringUtil.isNotBlank(traLevel)){
			selectType = "select";
		}
		// When this system parameter is "1", the simple query runs and the major-name step is
		// skipped; any other value, including none, takes the full branch.
		String isSimple = SysCache.getParamByKey("DORM_WEL_IS_SIMPLE");
		List<ResourceRoomVO> roomList = new ArrayList<>();
		if ("1".equals(isSimple)){
			roomList = baseMapper.getResourceRoomSimpltList(floorId, deptId, bedState, roomSex, rooms, roomType, roomFace, selectType, grade, traLevel);
			for(ResourceRoomVO vo: roomList){

				// Code fields are overwritten with their dictionary labels for cost, orientation
				// and style.
				vo.setRoomCost(DictBizCache.getValue("room_cost",vo.getRoomCost()));
				vo.setRoomFaces(DictBizCache.getValue("room_orientation",vo.getRoomFaces()));
				vo.setRoomKind(DictBizCache.getValue("room_style",vo.getRoomKind()));
				String sex = DictCache.getValue("sex",vo.getRoomSex());
				// The sex label is appended to the name, so room "101" becomes "101-" followed by
				// that label.
				vo.setRoomName(vo.getRoomName()+"-"+sex);
				List<BedDetailVO> bedList = getResourceBedNew(vo.getId(),bedState);
				for(BedDetailVO bed:bedList){

					// beds of students outside the current user's departments or classes are marked "4"
					String deptIdStr = String.valueOf(bed.getDeptId());
					String classIdStr = String.valueOf(bed.getClassId());
					if(SecureUtil.getUser().getRoleName().equals("dept_manager")){
						if(!depts.contains(deptIdStr)){
							bed.setIsOwn("4");
						}
					}
					if(SecureUtil.getUser().getRoleName().equals("tutor") || SecureUtil.getUser().getRoleName().equals("headmaster")){
						if(!clas.contains(classIdStr)){
							bed.setIsOwn("4");
						}
					}

				}
				vo.setBedList(bedList);
			}
		}else{
			// Same enrichment as the simple branch, using the full mapper query, plus the major
			// naming below.
			roomList = baseMapper.getResourceRoomList(floorId,deptId,bedState,roomSex,rooms,roomType,roomFace,selectType,grade,traLevel);
			for(ResourceRoomVO vo: roomList){

				vo.setRoomCost(DictBizCache.getValue("room_cost",vo.getRoomCost()));
				vo.setRoomFaces(DictBizCache.getValue("room_orientation",vo.getRoomFaces()));
				vo.setRoomKind(DictBizCache.getValue("room_style",vo.getRoomKind()));
				String sex = DictCache.getValue("sex",vo.getRoomSex());
				vo.setRoomName(vo.getRoomName()+"-"+sex);
				List<BedDetailVO> bedList = getResourceBedNew(vo.getId(),bedState);
				for(BedDetailVO bed:bedList){

					// beds of students outside the current user's departments or classes are marked "4"
					String deptIdStr = String.valueOf(bed.getDeptId());
					String classIdStr = String.valueOf(bed.getClassId());
					if(SecureUtil.getUser().getRoleName().equals("dept_manager")){
						if(!depts.contains(deptIdStr)){
							bed.setIsOwn("4");
						}
					}
					if(SecureUtil.getUser().getRoleName().equals("tutor") || SecureUtil.getUser().getRoleName().equals("headmaster")){
						if(!clas.contains(classIdStr)){
							bed.setIsOwn("4");
						}
					}

				}
				// More than one major in the room gives a fixed mixed-major label. Exactly one
				// takes the first non-blank major name found among the beds. No majors leaves the
				// field unset.
				List<Major> majorList = baseMapper.queryMajorByRoom(vo.getId());
				if (majorList.size() > 1){
					vo.setRoomMajorName("混合专业");
				}else if (majorList.size() == 1){
					for (BedDetailVO bed:bedList){
						if (StringUtil.isNotBlank(bed.getRoomMajorName())){
							vo.setRoomMajorName(bed.getRoomMajorName());
							break;
						}
					}
				}
				vo.setBedList(bedList);
			}
		}
		return roomList;
	}

	@Override
	public List<AreasVO> getBuildingByAreaId(Long areaId) {
		String rooms = dormRoleService.getRoleRooms();
		return baseMapper.getBuildingByAreaId(areaId,rooms);
	}

	@Override
	public List<BuildingDeptVO> getBuildingDeptByBuidling(Long areaId) {
		String rooms = dormRoleService.getRoleRooms();
		return baseMapper.getBuildingDeptByBuidling(areaId,rooms);
	}

	@Override
	public List<BuildingDeptVO> getBuildingDeptByUnit(Long areaId) {
		String rooms = dormRoleService.getRoleRooms();

		return baseMapper.getBuildingDeptByUnit(areaId,rooms);
	}

	@Override
	public List<BedsVO> getAlLFreeBeds() {
		return baseMapper.getAlLFreeBeds();
	}

	@Override
	public List<BedsVO> getAlLFreeRoomBeds() {
		return baseMapper.getAlLFreeRoomBeds();
	}

	@Override
	public List<BedsVO> getJshyAlLFreeRoomBeds() {
		return baseMapper.getJshyAlLFreeRoomBeds();
	}

	/**
	 * There are three outcomes: the pre-sort call fails, no bed id comes back, or checkIn runs
	 * with the last four arguments null. A failed checkIn result is returned unchanged. Success
	 * returns a fixed message as data.
	 */
	@Override
	public R checkInPresort(Long studentId, BladeUser user) {
		R<Beds> bedsR = gradeddistresService.autoCheckIn(String.valueOf(studentId));
		if(bedsR.isSuccess()){
			Beds beds = bedsR.getData();
			if(beds != null && beds.getId() != null ){
				R checkIn = this.checkIn(studentId,beds.getId(),beds.getBedState(),user,null,null,null,null);
				if(!checkIn.isSuccess()){
					return checkIn;
				}
			}else{
				return R.fail("未查询到可分配床位！");
			}
		}else{
			return R.fail("查询预分床位错误！");
		}
		return R.data("自动分配入住成功！");
	}

	/**
	 * A null room id returns null rather than an empty list.
	 */
	@Override
	public List<BedDetailVO> getResourceBed(Long roomId, String bedState) {
		if (roomId==null){
			return null;
		}
		return baseMapper.getResourceBed(roomId, bedState);
	}

	/**
	 * Private variant that getResourceRoomList uses, backed by the mapper's getResourceBedNew
	 * query; null room id also gives null.
	 */
	private List<BedDetailVO> getResourceBedNew(Long roomId, String bedState) {
		if (roomId==null){
			return null;
		}
		return baseMapper.getResourceBedNew(roomId, bedState);
	}


	@Override
	public List<BedDetailVO> getEmptyBed(Long roomId) {

		return baseMapper.getEmptyBed(roomId);
	}

	/**
	 * Passes all filters plus the role's room scope to the mapper.
	 */
	@Override
	public List<ResourceFloorVO> queryResourceFloor(Long areaId, Long deptId, String bedState, String roomSex,
													String roomType, String roomFace, String grade, String traLevel) {

		String rooms = dormRoleService.getRoleRooms();

		return baseMapper.queryResourceFloor(areaId,deptId,bedState,roomSex,rooms,roomType,roomFace,grade,traLevel);
	}

	/**
	 * A null or empty keyword returns an empty list without querying. A whitespace-only keyword
	 * passes isNotEmpty but not isNotBlank, so it is sent unwrapped. Sex is put in the map only
	 * when non-blank.
	 */
	@Override
	public R getStudentRoomListByKeyword(String keyword, String sex) {
		List<ResourceRoomVO> resList = new ArrayList<>();

		if (StrUtil.isNotEmpty(keyword)){
			Map map = new HashMap<>();
			if (StrUtil.isNotBlank(keyword)) {
				keyword = "%" + keyword + "%";
			}
			map.put("keyword", keyword);

			if (StrUtil.isNotBlank(sex)) {
				map.put("sex", sex);
			}
			resList = baseMapper.getStudentRoomListByKeyword(map);
		}
		return R.data(resList);
	}

	@Override
	public BedDetailVO queryBedInfo(Long bedId) {
		return baseMapper.queryBedInfo(bedId);
	}

	@Override
	public List<TeacherVO> queryTeacherByStudent(Long classId) {

		return baseMapper.queryTeacherByStudent(classId);
	}

	@Override
	public List<TeacherVO> queryMasterByStudent(Long classId) {
		return baseMapper.queryMasterByStudent(classId);
	}

	@Override
	public List<TeacherVO> queryBuildingByStudent(Long studentId) {
		return baseMapper.queryBuildingByStudent(studentId);
	}

	/**
	 * Only entries whose parentId is 0 become root nodes. Each uses its id as id, key and value,
	 * with level "area". appendParkToCampusTeacherTree gets the full list so it can attach child
	 * areas under each root.
	 */
	private List<TreeNodeVO> areaTree(List<Areas> areasList) {
		List<Areas> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());
		List<TreeNodeVO> result = new ArrayList<>();
		campusList.forEach(areas -> {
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
	 * Floors must be appended before rooms, because each room attaches to a floor node already in
	 * the tree.
	 */
	private List<TreeNodeVO> createTree(List<Areas> areasList, List<Floors> floorList, List<Rooms> roomsList) {
		List<TreeNodeVO> areaTree = areaTree(areasList);
		floorList.forEach(floors -> appendFloorToAreaTree(floors,areaTree));
		roomsList.forEach(rooms -> appendRoomToFloorTree(rooms,areaTree));
		return areaTree;
	}

	/**
	 * Builds the area, floor and room tree filtered by sex, for the signed-in user within the
	 * role's room scope.
	 */
	@Override
	public R getEmptyBedList(String sex) {
		String rooms = dormRoleService.getRoleRooms();
		return R.data(dormSexRoomTree(SecureUtil.getUserId(),sex,rooms));
	}

	@Override
	public RoomsVO getRoomById(Long roomId) {
		return baseMapper.getRoomById(roomId);
	}

	/**
	 * Builds from the top down: dormSexFloorTree builds areas and floors first, then this method
	 * appends the sex-filtered rooms.
	 */
	private List<TreeNodeVO> dormSexRoomTree(Long userId, String sex,String rooms) {
		List<Rooms> roomsList = baseMapper.queryRoomsBySex(userId,sex,rooms);
		List<TreeNodeVO> floorTree = dormSexFloorTree(userId,sex,rooms);
		roomsList.forEach(e -> appendRoomToFloorTree(e,floorTree));
		return floorTree;
	}

	/**
	 * Gets the area roots from dormSexAreaTree, then appends floors, which must exist before rooms
	 * are added.
	 */
	private List<TreeNodeVO> dormSexFloorTree(Long userId, String sex,String rooms) {
		List<Floors> floorList = baseMapper.queryFloorsBySex(userId,sex,rooms);
		List<TreeNodeVO> areaTree = dormSexAreaTree(userId,sex,rooms);
		floorList.forEach(e -> appendFloorToAreaTree(e,areaTree));
		return areaTree;
	}

	/**
	 * Same root building as areaTree, but the areas come from the user-, sex- and room-scoped
	 * query.
	 */
	private List<TreeNodeVO> dormSexAreaTree(Long userId, String sex,String rooms) {
		List<Areas> areasList = baseMapper.queryAreasBySex(userId,sex,rooms);
		List<Areas> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());
		List<TreeNodeVO> result = new ArrayList<>();
		campusList.forEach(areas -> {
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
	 * The building-manager id is looked up first. When none exists, the result is null rather than
	 * an empty list.
	 */
	@Override
	public List<TeacherVO> getDormAllAdmin(Long buildingId, Long unitId, String floorId, Long roomId) {
		Long bulidingManagerId = baseMapper.getBulidingManagerId();
		if(bulidingManagerId!=null){
			return baseMapper.getBulidingManager(buildingId,unitId,floorId,roomId,bulidingManagerId);
		}else{
			return null;
		}
	}

	/**
	 * Mirrors getDormAllAdmin, using the dorm-manager id; null when that id is absent.
	 */
	@Override
	public List<TeacherVO> getDormManager(Long buildingId, Long unitId, String floorId, Long roomId) {
		Long DormManagerId = baseMapper.getDormManagerId();
		if(DormManagerId!=null){
			return baseMapper.getDormManager(buildingId,unitId,floorId,roomId,DormManagerId);
		}else{
			return null;
		}
	}


	/**
	 * The type picks the room scope: exact "checkIn", "checkOut" and "collect" use their own
	 * scopes. Any type containing "charge" skips the mapper tree query and returns the charge area
	 * list built from getGenerateRooms. Every other type uses the general role scope. The type is
	 * also passed to the mapper query.
	 */
	@Override
	public List<Areas> queryAreasTree(String type) {
		String roomsSql = "";
		List<Areas> areaList = new ArrayList<>();
		if ("checkIn".equals(type)) {
			roomsSql = dormRoleService.getCheckInRoleRooms();
		} else {
			if ("checkOut".equals(type)) {
				roomsSql = dormRoleService.getCheckOutRoleRooms();
			} else {
				if ("collect".equals(type)) {
					roomsSql = dormRoleService.getCollectRoleRooms();
				} else {
					if (type.contains("charge")){
						List<Long> generateRooms = getGenerateRooms(type);
						areaList = queryChargeAreasList(generateRooms,type);
						return areaList;
					}else {
						roomsSql = dormRoleService.getRoleRooms();
					}

				}
			}
		}

		areaList = baseMapper.queryAreasTree(roomsSql, type);

		return areaList;
	}



}
