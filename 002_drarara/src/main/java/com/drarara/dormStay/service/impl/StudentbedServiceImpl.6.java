package com.drarara.dormStay.service.impl;
import cn.hutool.core.util.StrUtil;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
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
import com.drarara.dormStay.vo.ResourceBedVO;
import com.drarara.dormStay.vo.ResourceBuildingDeptVO;
import com.drarara.dormStay.vo.ResourceBuildingVO;
import com.drarara.dormStay.vo.ResourceFloorVO;
import com.drarara.dormStay.vo.ResourceGardenVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.dormStay.vo.TreeNodeVO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import lombok.AllArgsConstructor;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.CollectionUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.DictCache;
import org.springblade.system.cache.SysCache;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class StudentbedServiceImpl extends BasicServiceImpl<StudentbedMapper, Studentbed> implements IStudentbedService {
	private IGradeddistresService gradeddistresService;

	private IDormRoleService dormRoleService;
	/**
	 * 根据床位ID查询学生信息
	 * @param bedId
	 * @return
	 */
	@Override
	public StudentbedVO queryStudentBedByBedId(Long bedId) {
		return baseMapper.queryStudentBedByBedId(bedId);
	}

	@Override
	public List<ResourceBuildingDeptVO> queryBuildingDeptVO(Long areaId) {
		List<ResourceBuildingDeptVO> list =  baseMapper.queryBuildingDeptVO(areaId);
		return list;
	}

	@Override
	public ResourceBedVO getResourceRoomAndBed(Long areaId) {
		String rooms = dormRoleService.getRoleRooms();
		return  baseMapper.getResourceRoomAndBed(areaId,rooms);
	}

	@Override
	public ResourceBedVO getResourceBedByRole(Long areaId) {
		String rooms = dormRoleService.getRoleSqlNoRes();
		return  baseMapper.getResourceBedByRole(areaId,rooms);
	}

	@Override
	public int getOtherRooms(Long areaId) {
		String rooms = dormRoleService.getRoleRooms();
		return baseMapper.getOtherRooms(areaId,rooms);
	}

	/**
	 * 园区
	 * @param areaId
	 * @param deptId
	 * @param buildingSex
	 * @return
	 */
	@Override
	public List<ResourceGardenVO> getGardenResource(Long areaId, Long deptId, String buildingSex, String grade, String nation) {
		String rooms = dormRoleService.getRoleRooms();
		String queryKey = "0";
		// queryKey becomes "1" as soon as any of department, grade or nation is given; otherwise
		// it stays "0". The same rule is repeated in the building, unit and room-list queries.
		if (deptId != null || StringUtil.isNotBlank(grade) || StringUtil.isNotBlank(nation)) {
			queryKey = "1";
		}
		return  baseMapper.getGardenResource(areaId,deptId,buildingSex,rooms,grade,nation,queryKey);
	}

	/**
	 * 楼宇
	 * @param gardenId
	 * @param deptId
	 * @param buildingSex
	 * @return
	 */
	@Override
	public List<ResourceBuildingVO> getBuildingByGarden(Long gardenId, Long deptId, String buildingSex, String grade, String nation) {
		String rooms = dormRoleService.getRoleRooms();
		String queryKey = "0";
		if (deptId != null || StringUtil.isNotBlank(grade) || StringUtil.isNotBlank(nation)) {
			queryKey = "1";
		}
		return  baseMapper.getBuildingByGarden(gardenId,deptId,buildingSex,rooms,grade,nation,queryKey);
	}


	/**
	 * 单元
	 * @param areaId
	 * @param deptId
	 * @param buildingSex
	 * @return
	 */
	@Override
	public List<ResourceBuildingVO> getUnitByBuilding(Long areaId, Long deptId, String buildingSex, String grade, String nation) {
		String rooms = dormRoleService.getRoleRooms();
		String queryKey = "0";
		if (deptId != null || StringUtil.isNotBlank(grade) || StringUtil.isNotBlank(nation)) {
			queryKey = "1";
		}
		return  baseMapper.getUnitByBuilding(areaId,deptId,buildingSex,rooms,grade,nation,queryKey);
	}

	/**
	 * 楼层
	 * @param areaId
	 * @param deptId
	 * @return
	 */
	@Override
	public List<ResourceFloorVO> getFloorByAreaId(Long areaId, Long deptId, String state, String sex) {
		List<ResourceFloorVO> list = baseMapper.getFloorByAreaId(areaId,deptId, state, sex);
		//封装角标需要的查询条件
		list.stream().forEach(vo ->{
			vo.setDeptId(deptId);
			vo.setBedState(state);
			vo.setRoomSex(sex);
		});

		return list;
	}

	@Override
	public List<RoomsVO> getResourceRoom(Long floorId, Long deptId, String state, String sex) {
		return  baseMapper.getResourceRoom(floorId,deptId,state,sex);
	}

	@Override
	public List<ResourceRoomVO> getResourceRoomList(Long floorId, Long deptId, String bedState, String roomSex, String roomType, String roomFace, String grade, String traLevel, String nation) {
		String queryKey = "0";
		if (deptId != null || StringUtil.isNotBlank(grade) || StringUtil.isNotBlank(nation)) {
			queryKey = "1";
		}
		String depts = "";
		// Only the dept_manager role loads its department list; for other roles depts stays "", so
		// the per-bed department check further down never applies to them.
		if(SecureUtil.getUser().getRoleName().equals("dept_manager")){
			depts = baseMapper.queryDepts(SecureUtil.getUserId());
		}

		String clas = "";
		// The tutor and headmaster lookups both write to clas, so the last matching role wins.
		// Other roles keep clas as "", which disables the class check.
		if(SecureUtil.getUser().getRoleName().equals("tutor")){
			clas = baseMapper.queryTutorClas(SecureUtil.getUserId());
		}
		if(SecureUtil.getUser().getRoleName().equals("headmaster")){
			clas = baseMapper.queryMasterClas(SecureUtil.getUserId());
		}
		String rooms = dormRoleService.getRoleRooms();
		String selectType = "all";
		// selectType switches to "select" when any filter is set, including a non-blank role room
		// list, so a restricted user never gets the "all" query.
		if (StringUtil.isNotBlank(rooms) || deptId != null || StringUtil.isNotBlank(bedState) || StringUtil.isNotBlank(roomSex) || StringUtil.isNotBlank(roomType) || StringUtil.isNotBlank(roomFace) || StringUtil.isNotBlank(grade) || StringUtil.isNotBlank(traLevel) || StringUtil.isNotBlank(nation)) {
			selectType = "select";
		}
		String isSimple = SysCache.getParamByKey("DORM_WEL_IS_SIMPLE");
		String isYts = SysCache.getParamByKey("DORM_WEL_IS_YTS");
		List<ResourceRoomVO> roomList = new ArrayList<>();
		String planResourcesSexValue = SysCache.getParamByKey("sxd_query_role");
		// The DORM_WEL_IS_SIMPLE parameter picks the simplified query and skips the per-room
		// major, department and class labels built in the other branch. sxd_query_role picks the
		// NoKind mapper variants in both branches.
		if("1".equals(isSimple)){
			if("1".equals(planResourcesSexValue)){
				roomList =  baseMapper.getResourceRoomSimpltListNoKind(floorId,deptId,bedState,roomSex,rooms,roomType, roomFace,selectType,grade, traLevel, nation, queryKey);
			}else {
				roomList =  baseMapper.getResourceRoomSimpltList(floorId,deptId,bedState,roomSex,rooms,roomType, roomFace,selectType,grade, traLevel, nation, queryKey);
			}
			//床位
			List<BedDetailVO> bedByFloorList = getResourceBedByFloor(floorId, bedState);
			Map<Long, List<BedDetailVO>> bedMap = new HashMap<>();
			// Beds are loaded once for the whole floor and grouped by room id, so each room is a
			// map lookup instead of a separate query. Rooms with no beds get null from bedMap.get
			// and keep a null bed list.
			if (bedByFloorList != null && bedByFloorList.size() > 0) {
				bedMap = bedByFloorList.stream().collect(Collectors.groupingBy(BedDetailVO::getRoomId));
			}
			for (ResourceRoomVO vo : roomList) {
				vo.setRoomCost(DictBizCache.getValue("room_cost",vo.getRoomCost()));
				vo.setRoomFaces(DictBizCache.getValue("room_orientation",vo.getRoomFaces()));
				vo.setRoomKind(DictBizCache.getValue("room_style",vo.getRoomKind()));
				// This runs after roomKind has already been translated through the dictionary, so
				// roomKindName receives the display text, not the code.
				if("1".equals(planResourcesSexValue)){
					vo.setRoomKindName(vo.getRoomKind());
				}
				String sex = DictCache.getValue("sex",vo.getRoomSex());
				// The room name is rewritten in place with the sex label appended, for example
				// "101" becomes "101-男". Calling this again on the same objects would append the
				// label a second time.
				vo.setRoomName(vo.getRoomName()+"-"+sex);
				//封装到宿舍对象中
				List<BedDetailVO> bedList = bedMap.get(vo.getId());
				if(bedList!=null && bedList.size()>0){
					for(BedDetailVO bed:bedList){
						// String.valueOf turns a null id into "null". That string is then tested
						// against depts or clas like any other id.
						String stuDeptId = String.valueOf(bed.getDeptId());
						String stuClstId = String.valueOf(bed.getClassId());
						// The check is a substring test on a joined list, not an exact match. For
						// example, stuDeptId "12" counts as contained in "112,305", so that bed is
						// not marked "4". The same holds for the class check below.
						if (SecureUtil.getUser().getRoleName().equals("dept_manager") && !depts.contains(stuDeptId)) {
							bed.setIsOwn("4");
						}
						if((SecureUtil.getUser().getRoleName().equals("tutor") || SecureUtil.getUser().getRoleName().equals("headmaster")) && !clas.contains(stuClstId)) {
							bed.setIsOwn("4");
						}
						//开启YTS时,把YTS学生的床位isOwn标记为 5
						if("1".equals(isYts)&&"1".equals(bed.getStuYts())){
							bed.setIsOwn("5");
						}
					}

				}

				vo.setBedList(bedList);
			}
		}else {

			if("1".equals(planResourcesSexValue)){
				roomList =  baseMapper.getResourceRoomListNoKind(floorId,deptId,bedState,roomSex,rooms,roomType, roomFace,selectType,grade, traLevel, nation, queryKey);
			}else {
				roomList =  baseMapper.getResourceRoomList(floorId,deptId,bedState,roomSex,rooms,roomType, roomFace,selectType,grade, traLevel, nation, queryKey);
			}
			String dormWelShowLevel = SysCache.getParamByKey("DORM_WEL_SHOW_LEVEL");
			Map<Long, List<ResourceRoomVO>> roomMap = new HashMap<>();
			List<ResourceRoomVO> list = new ArrayList<>();
			// Only one of levels 1 to 3 fills list. For any other value list stays empty, roomMap
			// stays empty, and level "4" takes its label from the room's own deptInfo.
			if ("1".equals(dormWelShowLevel)) {
				list =  baseMapper.queryDeptGroupByRoom(floorId);
			}
			if("2".equals(dormWelShowLevel)) {
				list =  baseMapper.queryMajorGroupByRoom(floorId);
			}
			if ("3".equals(dormWelShowLevel)) {
				list =  baseMapper.queryClassGroupByRoom(floorId);
			}
			if (list.size() > 0) {
				// Several rows can share one room id, one row per department, major or class
				// present in that room. A list longer than one means the room is mixed.
				roomMap = list.stream().collect(Collectors.groupingBy(ResourceRoomVO::getRoomId));
			}
			//床位
			List<BedDetailVO> bedByFloorList = getResourceBedByFloor(floorId, bedState);
			Map<Long, List<BedDetailVO>> bedMap = new HashMap<>();
			if (bedByFloorList != null && bedByFloorList.size() > 0) {
				bedMap = bedByFloorList.stream().collect(Collectors.groupingBy(BedDetailVO::getRoomId));
			}
			for (ResourceRoomVO vo : roomList) {
				vo.setRoomCost(DictBizCache.getValue("room_cost",vo.getRoomCost()));
				vo.setRoomFaces(DictBizCache.getValue("room_orientation",vo.getRoomFaces()));
				vo.setRoomKind(DictBizCache.getValue("room_style",vo.getRoomKind()));
				if("1".equals(planResourcesSexValue)){
					vo.setRoomKindName(vo.getRoomKind());
				}
				String sex = DictCache.getValue("sex",vo.getRoomSex());
				vo.setRoomName(vo.getRoomName()+"-"+sex);
				//封装到宿舍对象中
				List<BedDetailVO> bedList = bedMap.get(vo.getId());
				if(bedList!=null && bedList.size()>0){
					for(BedDetailVO bed:bedList){
						String stuDeptId = String.valueOf(bed.getDeptId());
						String stuClstId = String.valueOf(bed.getClassId());
						if (SecureUtil.getUser().getRoleName().equals("dept_manager") && !depts.contains(stuDeptId)) {
							bed.setIsOwn("4");
						}
						if((SecureUtil.getUser().getRoleName().equals("tutor") || SecureUtil.getUser().getRoleName().equals("headmaster")) && !clas.contains(stuClstId)) {
							bed.setIsOwn("4");
						}
						//开启YTS时,把YTS学生的床位isOwn标记为 5
						if("1".equals(isYts)&&"1".equals(bed.getStuYts())){
							bed.setIsOwn("5");
						}
					}

				}

				if ("1".equals(dormWelShowLevel)) {
					if (CollectionUtil.isNotEmpty(roomMap) && roomMap.keySet().contains(vo.getId())) {
						List<ResourceRoomVO> deptList = roomMap.get(vo.getId());
						if (deptList.size() > 1) {
							String deptNameStr = "";
							for (ResourceRoomVO dept : deptList) {
								deptNameStr += ","+dept.getDeptName();
							}
							// The loop puts a comma before every name, so substring(1) drops the
							// first one. For example, ",A,B" becomes "A,B". The size > 1 check
							// guarantees the string is not empty.
							deptNameStr = deptNameStr.substring(1);
							vo.setRoomMajorName(deptNameStr);
						} else if (deptList.size() == 1) {
							vo.setRoomMajorName(deptList.get(0).getDeptName());
						}

					}
				}

				if ("2".equals(dormWelShowLevel)){
					if (CollectionUtil.isNotEmpty(roomMap) && roomMap.keySet().contains(vo.getId())) {
						List<ResourceRoomVO> majorList = roomMap.get(vo.getId());
						if (majorList.size() > 1) {
							String roomMajorNames = "混合专业";
							StringBuilder roomMajorName = new StringBuilder(":");
							for (ResourceRoomVO r : majorList) {
								roomMajorName.append(r.getMajorName()).append(",");
							}
							// This removes the trailing comma. For two majors the result reads
							// "混合专业:A,B".
							roomMajorName.deleteCharAt(roomMajorName.length()-1);
							roomMajorNames = roomMajorNames + roomMajorName.toString();
							vo.setRoomMajorName(roomMajorNames);
						} else if (majorList.size() == 1 && bedList != null) {
							// 取第一个有专业名称的床位的专业名称
							for (BedDetailVO bed : bedList) {
								if (StringUtil.isNotBlank(bed.getRoomMajorName())){
									vo.setRoomMajorName(bed.getRoomMajorName());
									break;
								}
							}
						}
					}
				}

				if ("3".equals(dormWelShowLevel)) {
					if (CollectionUtil.isNotEmpty(roomMap) && roomMap.keySet().contains(vo.getId())) {
						List<ResourceRoomVO> classList = roomMap.get(vo.getId());
						if (classList.size() > 1) {
							String classNameStr = "";
							for (ResourceRoomVO classes : classList) {
								classNameStr += ","+classes.getClassName();
							}
							classNameStr = classNameStr.substring(1);
							vo.setRoomMajorName(classNameStr);
						} else if (classList.size() == 1) {
							vo.setRoomMajorName(classList.get(0).getClassName());
						}

					}
				}

				if ("4".equals(dormWelShowLevel)){
					vo.setRoomMajorName(vo.getDeptInfo());
				}


				vo.setBedList(bedList);
			}
		}

		return roomList;
	}

	/**
	 * 根据区域查询楼栋列表
	 * @param areaId
	 * @return
	 */
	@Override
	public List<AreasVO> getBuildingByAreaId(Long areaId) {
		String rooms = dormRoleService.getRoleRooms();
		return  baseMapper.getBuildingByAreaId(areaId,rooms);
	}

	@Override
	public List<BuildingDeptVO> getBuildingDeptByBuidling(Long areaId) {
		String rooms = dormRoleService.getRoleRooms();
		return  baseMapper.getBuildingDeptByBuidling(areaId,rooms);
	}

	@Override
	public List<BuildingDeptVO> getBuildingDeptByUnit(Long areaId) {
		String rooms = dormRoleService.getRoleRooms();
		return  baseMapper.getBuildingDeptByUnit(areaId,rooms);
	}

	/**
	 *获取所有空闲床位
	 * @return
	 */
	@Override
	public List<BedsVO> getAlLFreeBeds() {
		return baseMapper.getAlLFreeBeds();
	}

	/**
	 * 获取所有包含空宿舍的床位
	 * @return
	 */
	@Override
	public List<BedsVO> getAlLFreeRoomBeds() {
		return baseMapper.getAlLFreeRoomBeds();
	}

	/**
	 * 获取所有包含空宿舍的床位
	 * @return
	 */
	@Override
	public List<BedsVO> getJshyAlLFreeRoomBeds() {
		return baseMapper.getJshyAlLFreeRoomBeds();
	}

	/**
	 * 学生入住预分配床位
	 * @param studentId
	 * @param user
	 * @return
	 */
	@Override
	public R checkInPresort(Long studentId, BladeUser user) {

		// The bed is chosen by the pre-sort service. Only a successful result that has a bed id
		// leads to checkIn, and a failed lookup returns a different message from an empty one.
		R<Beds> r = gradeddistresService.autoCheckIn(String.valueOf(studentId));
		if(r.isSuccess()){
			Beds bed = r.getData();

			if(bed == null || bed.getId() == null){
				return R.fail("未查询到可分配床位！");

			}else{
				// bedState is passed from the pre-sorted bed as it is. The four trailing nulls
				// leave checkIn's optional arguments unset.
				this.checkIn(studentId,bed.getId(),bed.getBedState(),user,null,null,null,null);
				return R.data("自动分配入住成功！");
			}
		}else{
			return R.fail("查询预分床位错误！");
		}

	}



	/**
	 * 根据宿舍id 获取全部床位
	 * @param roomId
	 * @return
	 */
	@Override
	public List<BedDetailVO> getResourceBed(Long roomId, String bedState) {
		// A null roomId returns null instead of an empty list, so callers must check for null.
		if (roomId == null ){
			return null;
		}
		return baseMapper.getResourceBed(roomId, bedState);
	}

	/**
	 * 根据宿舍id 获取全部床位
	 * @param roomId
	 * @return
	 */
	private List<BedDetailVO> getResourceBedNew(Long roomId, String bedState) {
		if (roomId == null ){
			return null;
		}
		return baseMapper.getResourceBedNew(roomId, bedState);
	}



	private List<BedDetailVO> getResourceBedByFloor(Long floorId, String bedState) {
		// A null floorId returns null. The caller above checks for this before grouping.
		if (floorId == null ){
			return null;
		}
		return baseMapper.getResourceBedByFloor(floorId, bedState);
	}

	/**
	 * 根据宿舍id 获取所有可入住空床位
	 * @param roomId
	 * @return
	 */
	@Override
	public List<BedDetailVO> getEmptyBed(Long roomId) {
		return baseMapper.getEmptyBed(roomId);
	}

	/**
	 * 根据条件查询楼层资源
	 * @param areaId
	 * @param deptId
	 * @param bedState
	 * @return
	 */
	@Override
	public List<ResourceFloorVO> queryResourceFloor(Long areaId, Long deptId, String bedState, String roomSex, String roomType, String roomFace, String grade, String traLevel, String nation) {

		String rooms = dormRoleService.getRoleRooms();
		List<ResourceFloorVO> list =  baseMapper.queryResourceFloor(areaId,deptId,bedState,roomSex,rooms,roomType, roomFace, grade, traLevel, nation);

		return list;
	}

	@Override
	public R getStudentRoomListByKeyword(String keyword, String sex) {
		List<ResourceRoomVO> resList = new ArrayList<>();
		// A keyword made only of whitespace passes isNotEmpty but not isNotBlank. In that case it
		// is sent without % wildcards. An empty or null keyword skips the query and returns an
		// empty list.
		if (StrUtil.isNotEmpty(keyword)) {
			Map map =new HashMap<>();

			if(StrUtil.isNotBlank(keyword)) {
				keyword = "%"+keyword+"%";
			}
			map.put("keyword",keyword);
			// sex is added to the map only when it is not blank, so the mapper sees no sex key at
			// all rather than a blank value.
			if (StrUtil.isNotBlank(sex)) {
				map.put("sex",sex);
			}
			resList = baseMapper.getStudentRoomListByKeyword(map);
		}
		return R.data(resList);
	}


	/**
	 * 根据床位id 查询床位信息
	 * @param bedId
	 * @return
	 */
	@Override
	public BedDetailVO queryBedInfo(Long bedId) {
		return baseMapper.queryBedInfo(bedId);
	}

	/**
	 * 根据学生查询辅导员信息 班级查询
	 * @param classId
	 * @return
	 */
	@Override
	public List<TeacherVO> queryTeacherByStudent(Long classId) {
		return baseMapper.queryTeacherByStudent(classId);
	}

	/**
	 * 根据学生查询班主任信息
	 * @param classId
	 * @return
	 */
	@Override
	public List<TeacherVO> queryMasterByStudent(Long classId) {
		return baseMapper.queryMasterByStudent(classId);
	}

	/**
	 * 根据学生查询楼栋长信息
	 * @param studentId
	 * @return
	 */
	@Override
	public List<TeacherVO> queryBuildingByStudent(Long studentId) {
		return baseMapper.queryBuildingByStudent(studentId);
	}

	/**
	 * 区域封装成树
	 */
	private List<TreeNodeVO> areaTree(List<Areas> areasList) {
		// Only areas with parentId 0 become roots; parks are then attached under each one. A null
		// parentId would throw here because equals is called on it.
		List<Areas> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());
		List<TreeNodeVO> result = new ArrayList<TreeNodeVO>();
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
	 * 区域楼栋宿舍封装成树
	 */
	private List<TreeNodeVO> createTree(List<Areas> areasList, List<Floors> floorList ,List<Rooms> roomsList) {
		// Floors are attached before rooms because each room is attached to a floor node that must
		// already be in the tree.
		List<TreeNodeVO> areaTree = areaTree(areasList);
		floorList.forEach(floors -> {
			appendFloorToAreaTree(floors,areaTree);
		});
		roomsList.forEach(rooms ->{
			appendRoomToFloorTree(rooms,areaTree);
		});
		return areaTree;
	}

	/**
	 * 展示所有可分配床位
	 * @return
	 */
	@Override
	public R getEmptyBedList(String sex) {
		String rooms = dormRoleService.getRoleRooms();
		return  R.data(dormSexRoomTree(SecureUtil.getUserId(),sex,rooms));
	}

	@Override
	public RoomsVO getRoomById(Long roomId) {
		return baseMapper.getRoomById(roomId);
	}

	/**
	 * 宿舍封装到楼层树
	 */
	private List<TreeNodeVO> dormSexRoomTree(Long userId,String sex,String rooms) {
		List<Rooms> roomsList = baseMapper.queryRoomsBySex(userId,sex,rooms);
		//查询楼层
		List<TreeNodeVO> floorTree = dormSexFloorTree(userId,sex,rooms);
		roomsList.forEach(rm->{
			appendRoomToFloorTree(rm,floorTree);
		});
		return floorTree;
	}

}
