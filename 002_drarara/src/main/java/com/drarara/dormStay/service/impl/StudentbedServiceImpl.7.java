package com.drarara.dormStay.service.impl;

import com.drarara.accommodation.service.IDormAccommodationService;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.custom.entity.WhzyStudentbedCheckout;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.entity.StudentbedCheckout;
import com.drarara.dormStay.mapper.StudentbedMapper;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.GradeddistresVO;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.dormStay.vo.TreeNodeVO;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.stereotype.Service;

@Service
public class StudentbedServiceImpl extends BasicServiceImpl<StudentbedMapper, Studentbed> implements IStudentbedService {

	/**
	 * 按性别构建宿舍树（楼层入口），满足条件：
	 * 1、根据条件查询的楼层相关联的公寓或园区（树的一级列表），封装到返回值对象列表
	 * 2、根据校区集合构建树的校区层级（查询当前床位校区）
	 * 3、根据树的校区层级根据关联关系签入树的园区层级（查询当前床位园区）
	 * 4、根据树的园区层级根据关联关系签入树的楼层层级
	 * @param userId
	 * @param sex
	 * @param rooms
	 * @return List<TreeNodeVO>
	 */
	private List<TreeNodeVO> dormSexFloorTree(Long userId, String sex, String rooms){
		List<Floors> floorList = baseMapper.queryFloorsBySex(userId, sex, rooms);
		List<TreeNodeVO> areaTree = dormSexAreaTree(userId, sex, rooms);
		floorList.forEach(floors -> {
			//签入楼层到已构建树公区域
			appendFloorToAreaTree(floors,areaTree);
		});
		return areaTree;
	}
	/**
	 * 按性别构建宿舍树（公区入口），满足条件：
	 * 1、根据条件查询的公区相关联的公寓或园区（树的一级列表），封装到返回值对象列表
	 * 2、根据校区集合构建树的校区层级（查询当前床位校区）
	 * 3、根据树的校区层级根据关联关系签入树的园区层级（查询当前床位园区）
	 * 4、按照层级结构遍历第二步查询的公公区列表，根据关联关系签入树的层级
	 * @param userId
	 * @param sex
	 * @param rooms
	 * @return List<TreeNodeVO>
	 */
	private List<TreeNodeVO> dormSexAreaTree(Long userId, String sex, String rooms){
		List<Areas> areasList = baseMapper.queryAreasBySex(userId, sex, rooms);
		// Only areas with parentId 0 become top-level campus nodes. Every area in areasList is
		// expected to have a non-null parentId.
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
			// The child areas (parks) are attached from the full areasList before the campus node
			// is added to the result.
			appendParkToCampusTeacherTree(areasList,treeNode);
			result.add(treeNode);
		});
		return result;
	}

	private IRoomsClient roomsClient;
	private IUserBuildingService userBuildingService;
	private IDormRoleService dormRoleService;
	private IDormAccommodationService dormAccommodationService;

	@Override
	public List<TeacherVO> getDormAllAdmin(Long buildingId, Long unitId, String floorId, Long roomId) {
		// Returns null rather than an empty list when no building-manager role id is found, so
		// callers must check for null.
		Long bulidingManagerId = baseMapper.getBulidingManagerId();
		if(bulidingManagerId!=null){
			return baseMapper.getBulidingManager(buildingId,unitId,floorId,roomId,bulidingManagerId);
		}else {
			return null;
		}
	}

	@Override
	public List<TeacherVO> getDormManager(Long buildingId, Long unitId, String floorId, Long roomId) {
		// Returns null, not an empty list, when no dorm-manager role id is found.
		Long DormManagerId = baseMapper.getDormManagerId();
		if(DormManagerId!=null){
			return baseMapper.getDormManager(buildingId,unitId,floorId,roomId,DormManagerId);
		}else {
			return null;
		}
	}

	@Override
	public List<Areas> queryAreasTree(String type) {
		String rooms = "";
		List<Areas> areaList = new ArrayList<>();
		if ("checkIn".equals(type)) {
			rooms = dormRoleService.getCheckInRoleRooms();
		} else if ("checkOut".equals(type)) {
			rooms = dormRoleService.getCheckOutRoleRooms();
		} else if ("collect".equals(type)) {
			rooms = dormRoleService.getCollectRoleRooms();
		} else if (type.contains("charge")) {
			List<Long> generateRooms = getGenerateRooms(type);
			return queryChargeAreasList(generateRooms, type);
		} else {
			rooms = dormRoleService.getRoleRooms();
		}
		areaList = baseMapper.queryAreasTree(rooms, type);
		return areaList;
	}

	private List<Areas> queryChargeAreasList(List<Long> generateRooms, String type) {
		List<Areas> areaList = new ArrayList<>();
		List<Long> rooms = getGenerateRooms(type);
		// Non-charge types always take this branch. Charge types take it only when at least one
		// room was found; otherwise an empty filter would return every room's areas.
		if (!type.contains("charge") || (rooms != null && !rooms.isEmpty())) {
			if (type.contains("charge")) {
				// Every charge type is queried as "studentbed". The room filter built below is the
				// only thing that narrows the result.
				type = "studentbed";
			}
			System.err.println("queryAreasTree1-------------------------" + System.currentTimeMillis());
			StringBuffer sb = new StringBuffer();
			// Only the list from getGenerateRooms(type) is used here; the generateRooms argument
			// passed in by queryAreasTree is ignored, so the room list is fetched twice for charge
			// types.
			if (rooms != null && !rooms.isEmpty()) {
				if (rooms.size() <= 1000) {
					sb.append("b.room_id in (");
					for (int i = 0; i < rooms.size(); i++) {
						sb.append(rooms.get(i)).append(",");
					}
					// Removes the trailing comma left by the loop above. This is only reached when
					// rooms is non-empty, so there is always a comma to remove.
					sb.deleteCharAt(sb.toString().length() - 1);
					sb.append(")");
				} else {//分批
					// Up to 1000 rooms form a single unquoted IN list. Past 1000 the ids are split
					// into OR-joined IN groups of at most 1000, quoted, wrapped in one outer pair
					// of parentheses.
					sb.append("(");
					int valueSize = rooms.size();
					// Ceiling division: 2500 rooms give 2 + 1 = 3 batches of 1000, 1000 and 500
					// ids, each emitted as its own "b.room_id in (...)" joined by "or".
					int batchSize = valueSize / 1000 + (valueSize % 1000 == 0 ? 0 : 1);
					for (int i = 0; i < batchSize; i++) {
						if (i > 0) {
							sb.append(") or ");
						}
						sb.append("b.room_id in (");
						for (int j = i * 1000; j < (i + 1) * 1000 && j < valueSize; j++) {
							if (j > i * 1000) {
								sb.append(",");
							}
							sb.append("'").append(rooms.get(j)).append("'");
						}
					}
					sb.append("))");
				}
			}
			System.err.println("queryAreasTree2-------------------------" + System.currentTimeMillis());
			areaList = baseMapper.queryAreasTree(sb.toString(), type);
			System.err.println("queryAreasTree3-------------------------" + System.currentTimeMillis());
		} else if ("charge_dorm_tree".equals(type) && !SecureUtil.getUser().getRoleName().contains("garden_manager")) {
			areaList = baseMapper.queryAreasTree("", "studentbed");
		}
		return areaList;
	}

	@Override
	public List<Rooms> queryRoomsTree(String type) {
		String rooms = "";
		List<Rooms> roomList = new ArrayList<>();
		if ("checkIn".equals(type)) {
			rooms = dormRoleService.getCheckInRoleRooms();
		} else if ("checkOut".equals(type)) {
			rooms = dormRoleService.getCheckOutRoleRooms();
		} else if ("collect".equals(type)) {
			rooms = dormRoleService.getCollectRoleRooms();
		} else if (type.contains("charge")) {
			List<Long> generateRooms = getGenerateRooms(type);
			return queryChargeRoomList(generateRooms, type);
		} else {
			rooms = dormRoleService.getRoleRooms();
		}
		roomList = baseMapper.queryRoomsTree(rooms, type);
		return roomList;
	}

	private List<Rooms> queryChargeRoomList(List<Long> generateRooms, String type) {
		List<Rooms> roomList = new ArrayList<>();
		List<Long> rooms = generateRooms;
		// Same condition as the area variant, except this one uses the rooms passed in by the
		// caller rather than fetching them again.
		if (!type.contains("charge") || (rooms != null && !rooms.isEmpty())) {
			if (type.contains("charge")) {
				type = "studentbed";
			}
			System.err.println("queryRoomsTree1-------------------------" + System.currentTimeMillis());
			StringBuffer sb = new StringBuffer();
			if (rooms != null && !rooms.isEmpty()) {
				if (rooms.size() <= 1000) {
					sb.append("b.room_id in (");
					for (int i = 0; i < rooms.size(); i++) {
						sb.append(rooms.get(i)).append(",");
					}
					sb.deleteCharAt(sb.toString().length() - 1);
					sb.append(")");
				} else {//分批
					sb.append("(");
					int valueSize = rooms.size();
					// Same batching as the area query: 1001 rooms give 1 + 1 = 2 groups, of 1000
					// and 1.
					int batchSize = valueSize / 1000 + (valueSize % 1000 == 0 ? 0 : 1);
					for (int i = 0; i < batchSize; i++) {
						if (i > 0) {
							sb.append(") or ");
						}
						sb.append("b.room_id in (");
						for (int j = i * 1000; j < (i + 1) * 1000 && j < valueSize; j++) {
							if (j > i * 1000) {
								sb.append(",");
							}
							sb.append("'").append(rooms.get(j)).append("'");
						}
					}
					sb.append("))");
				}
			}
			System.err.println("queryRoomsTree2-------------------------" + System.currentTimeMillis());
			roomList = baseMapper.queryRoomsTree(sb.toString(), type);
			System.err.println("queryRoomsTree3-------------------------" + System.currentTimeMillis());
		} else if ("charge_dorm_tree".equals(type) && !SecureUtil.getUser().getRoleName().contains("garden_manager")) {
			roomList = baseMapper.queryRoomsTree("", "studentbed");
		}
		return roomList;
	}

	@Override
	public List<Floors> queryFloorsTree(String type) {
		List<Floors> floorList = new ArrayList<>();
		String rooms = "";
		if ("checkIn".equals(type)) {
			rooms = dormRoleService.getCheckInRoleRooms();
		} else if ("checkOut".equals(type)) {
			rooms = dormRoleService.getCheckOutRoleRooms();
		} else if ("collect".equals(type)) {
			rooms = dormRoleService.getCollectRoleRooms();
		} else if (type.contains("charge")) {
			List<Long> generateRooms = getGenerateRooms(type);
			return queryChargeFloorList(generateRooms, type);
		} else {
			rooms = dormRoleService.getRoleRooms();
		}
		floorList = baseMapper.queryFloorsTree(rooms, type);
		return floorList;
	}

	private List<Floors> queryChargeFloorList(List<Long> generateRooms, String type) {
		List<Floors> floorList = new ArrayList<>();
		List<Long> rooms = generateRooms;
		// Same rules as the area and room variants. A charge type with an empty room list returns
		// nothing unless it is charge_dorm_tree for a user without garden_manager.
		if (!type.contains("charge") || (rooms != null && !rooms.isEmpty())) {
			if (type.contains("charge")) {
				type = "studentbed";
			}
			System.err.println("queryFloorsTree1-------------------------" + System.currentTimeMillis());
			StringBuffer sb = new StringBuffer();
			if (rooms != null && !rooms.isEmpty()) {
				if (rooms.size() <= 1000) {
					sb.append("b.room_id in (");
					for (int i = 0; i < rooms.size(); i++) {
						sb.append(rooms.get(i)).append(",");
					}
					sb.deleteCharAt(sb.toString().length() - 1);
					sb.append(")");
				} else {//分批
					sb.append("(");
					int valueSize = rooms.size();
					int batchSize = valueSize / 1000 + (valueSize % 1000 == 0 ? 0 : 1);
					for (int i = 0; i < batchSize; i++) {
						if (i > 0) {
							sb.append(") or ");
						}
						sb.append("b.room_id in (");
						for (int j = i * 1000; j < (i + 1) * 1000 && j < valueSize; j++) {
							if (j > i * 1000) {
								sb.append(",");
							}
							sb.append("'").append(rooms.get(j)).append("'");
						}
					}
					sb.append("))");
				}
			}
			System.err.println("queryFloorsTree2-------------------------" + System.currentTimeMillis());
			floorList = baseMapper.queryFloorsTree(sb.toString(), type);
			System.err.println("queryFloorsTree3-------------------------" + System.currentTimeMillis());
		} else if ("charge_dorm_tree".equals(type) && !SecureUtil.getUser().getRoleName().contains("garden_manager")) {
			floorList = baseMapper.queryFloorsTree("", "studentbed");
		}
		return floorList;
	}

	@Override
	public List<Areas> queryAreas(Long areaId, String type) {
		List<Map> list = baseMapper.queryBuildingUser(SecureUtil.getUserId());
		String userId = "";
		// The user id is passed as a filter only when the user has building assignments; otherwise
		// "" is passed.
		if (list.size() > 0) {
			userId = String.valueOf(SecureUtil.getUserId());
		}
		return baseMapper.queryAreas(areaId, type, userId);
	}


	/**
	 * Returns an empty list for any type not matched here. For charge_dorm_tree, users without the
	 * garden_manager role also get an empty list, which makes the callers fall back to the
	 * unfiltered tree.
	 */
	private List<Long> getGenerateRooms(String type) {
		List<Long> rooms = new ArrayList<>();
		BladeUser currentUser = SecureUtil.getUser();
		if ("charge_generate".equals(type)) {
			// garden_manager users are limited to their own department; everyone else passes "" to
			// query across departments.
			if (SecureUtil.getUser().getRoleName().contains("garden_manager")) {
				rooms = baseMapper.getGenerateRoomsByDeptId(currentUser.getDeptId(), "batch");
			} else {
				rooms = baseMapper.getGenerateRoomsByDeptId("", "batch");
			}
		} else if ("charge_generate_alone".equals(type)) {
			if (SecureUtil.getUser().getRoleName().contains("garden_manager")) {
				rooms = baseMapper.getGenerateRoomsByDeptId(currentUser.getDeptId(), "alone");
			} else {
				rooms = baseMapper.getGenerateRoomsByDeptId("", "alone");
			}
		} else if ("charge_not_generate".equals(type)) {
			if (SecureUtil.getUser().getRoleName().contains("garden_manager")) {
				rooms = baseMapper.getNotGenerateRoomsByDeptId(currentUser.getDeptId());
			} else {
				rooms = baseMapper.getNotGenerateRoomsByDeptId("");
			}
		} else if ("charge_dorm_tree".equals(type)
				|| "charge_checkout_tree".equals(type)
				|| "charge_dorm_adjust_tree".equals(type)
				|| "charge_refund_tree".equals(type)
				|| "charge_arrearage_tree".equals(type)) {
			// A SQLException from the rooms client is only printed, and rooms stays as the empty
			// list created above.
			try {
				if ("charge_dorm_tree".equals(type)) {
					if (SecureUtil.getUser().getRoleName().contains("garden_manager")) {
						rooms = (List<Long>) roomsClient.getRoomId(type).getData();
					}
				} else {
					rooms = (List<Long>) roomsClient.getRoomId(type).getData();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return rooms;
	}

	private List<Long> getRoleBuildings() {
		List<Long> buildings = new ArrayList<Long>();
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		// Building ids are returned only when both resource checks are positive; otherwise the
		// list is empty. Blank BUILDING_ID values are skipped.
		if (resRoleCount > 0 && resCount > 0) {
			List<Map<String,String>> list = baseMapper.getRoleBuildings(SecureUtil.getUserId());
			if (list.size() > 0) {
				for (Map<String,String> m : list) {
					if (StringUtil.isNotBlank(m.get("BUILDING_ID"))) {
						buildings.add(Long.valueOf(m.get("BUILDING_ID")));
					}
				}
			}
		}
		return buildings;
	}

	@Override
	public R autoPresortCheckIn() {
		int successInt = 0;
		Boolean enable = false;
		List<Long> buildings = getRoleBuildings();//获取当前用户的管理楼栋
		// The sex codes "1" and "2" match the per-student sex checks in the loops below, which put
		// each student into the male or female bed pool.
		List<GradeddistresVO> manList = baseMapper.getProsertList(buildings,"1");//获取所有男生的空余床位
		List<GradeddistresVO> womanList = baseMapper.getProsertList(buildings,"2");//获取所有女生的空余床位
		if (manList.size() == 0 && womanList.size() == 0) {//没有可入住床位
			return R.fail("无可入住床位！");
		}
		// Check-in/out is enabled only when CODE_VALUE is exactly "1"; a missing row or any other
		// value leaves it false.
		Map map = baseMapper.checkInOutEnable("dorm_inout_enable");
		if (map != null && map.get("CODE_VALUE") != null) {
			String codeValue = (String) map.get("CODE_VALUE");
			if ("1".equals(codeValue)) {
				enable = true;
			}
		}
		List<Student> list = new ArrayList<>();
		List<Long> classList = baseMapper.getProsertClass(buildings);
		// If no classes are found, list stays empty and this pass is skipped.
		if (classList.size() > 0) {
			list = baseMapper.getStuListByClass(classList);//通过学校班级获取学生
		}
		for (Student stu : list) {
			if (stu.getSex().equals("1")) {//男生
				if (manList.size() > 0) {//还有男生床位
					// Only the first bed whose target matches the student's class is tried. The
					// loop breaks whether or not the check-in succeeds, so a failed bed is not
					// retried for that student.
					for (int i = 0; i < manList.size(); i++) {
						GradeddistresVO vo = manList.get(i);
						if (vo.getTargetId().equals(stu.getClassId())) {//匹配到床位
							R r = presortCheckInByBedId(stu.getId(), vo.getBedId(), enable, stu.getStudentNo(), vo.getRoomId());
							if (r.isSuccess()) {
								successInt++;
								// Removal happens inside the loop, but the break right after it
								// keeps the shifted indexes from being read.
								manList.remove(i);
							}
							break;
						}
					}
				}
			} else if (stu.getSex().equals("2")) {//女生
				if (womanList.size() > 0) {//还有女生床位
					for (int i = 0; i < womanList.size(); i++) {
						GradeddistresVO vo = womanList.get(i);
						if (vo.getTargetId().equals(stu.getClassId())) {//匹配到床位
							R r = presortCheckInByBedId(stu.getId(), vo.getBedId(), enable, stu.getStudentNo(), vo.getRoomId());
							if (r.isSuccess()) {
								successInt++;
								womanList.remove(i);
							}
							break;
						}
					}
				}
			}
		}
		List<Long> majorList = baseMapper.getProsertMajor(buildings);
		if (majorList.size() > 0) {
			// If majorList is empty, list still holds the students from the class pass, so those
			// students are walked again.
			list = baseMapper.getStuListByMajor(majorList);//通过学校专业获取学生
		}
		for (Student stu : list) {
			if (stu.getSex().equals("1")) {//男生
				if (manList.size() > 0) {//还有男生床位
					for (int i = 0; i < manList.size(); i++) {
						GradeddistresVO vo = manList.get(i);
						// This still compares the bed target to the student's class id, as in the
						// class pass.
						if (vo.getTargetId().equals(stu.getClassId())) {//匹配到床位
							R r = presortCheckInByBedId(stu.getId(), vo.getBedId(), enable, stu.getStudentNo(), vo.getRoomId());
							if (r.isSuccess()) {
								successInt++;
								manList.remove(i);
							}
							break;
						}
					}
				}
			} else if (stu.getSex().equals("2")) {//女生
				if (womanList.size() > 0) {//还有女生床位
					for (int i = 0; i < womanList.size(); i++) {
						GradeddistresVO vo = womanList.get(i);
						if (vo.getTargetId().equals(stu.getClassId())) {//匹配到床位
							R r = presortCheckInByBedId(stu.getId(), vo.getBedId(), enable, stu.getStudentNo(), vo.getRoomId());
							if (r.isSuccess()) {
								successInt++;
								womanList.remove(i);
							}
							break;
						}
					}
				}
			}
		}
		List<Long> deptList = baseMapper.getProsertDept(buildings);
		if (deptList.size() > 0) {
			// If deptList is empty, list keeps whatever the previous pass left in it.
			list = baseMapper.getStuListByDept(deptList);//通过学校学院获取学生
		}
		for (Student stu : list) {
			if (stu.getSex().equals("1")) {//男生
				if (manList.size() > 0) {//还有男生床位
					for (int i = 0; i < manList.size(); i++) {
						GradeddistresVO vo = manList.get(i);
						if (vo.getTargetId().equals(stu.getClassId())) {//匹配到床位
							R r = presortCheckInByBedId(stu.getId(), vo.getBedId(), enable, stu.getStudentNo(), vo.getRoomId());
							if (r.isSuccess()) {
								successInt++;
								manList.remove(i);
							}
							break;
						}
					}
				}
			} else if (stu.getSex().equals("2")) {//女生
				if (womanList.size() > 0) {//还有女生床位
					for (int i = 0; i < womanList.size(); i++) {
						GradeddistresVO vo = womanList.get(i);
						if (vo.getTargetId().equals(stu.getClassId())) {//匹配到床位
							R r = presortCheckInByBedId(stu.getId(), vo.getBedId(), enable, stu.getStudentNo(), vo.getRoomId());
							if (r.isSuccess()) {
								successInt++;
								womanList.remove(i);
							}
							break;
						}
					}
				}
			}
		}
		// The result is the count of remaining male beds minus remaining female beds minus
		// successes. The "unassigned" note is shown only when this is positive.
		int errorInt = manList.size() - womanList.size() - successInt;
		String msg = "成功入住" + successInt + "名学生";
		if (errorInt > 0) {
			msg += ";余" + errorInt + "学生未分配住宿";
		}
		return R.success(msg);
	}

	/**
	 * 查询学生入住宿舍床位信息列表
	 *
	 * @param studentId
	 * @return List<StudentbedVO>
	 */
	@Override
	public List<StudentbedVO> queryStudentBed(Long studentId) {
		return baseMapper.queryStudentBed(studentId);
	}

	/**
	 * 根据楼栋id查询该楼的舍管
	 * @param buildingId
	 * @return
	 */
	@Override
	public List<TeacherVO> getDormAdminByBuidlngId(Long buildingId) {

		return 	baseMapper.getDormAdminByBuidlngId(buildingId);

	}

	@Override
	public List<TeacherVO> getDormAdminByBuidlngIdV1(Long buildingId) {
		return 	baseMapper.getDormAdminByBuidlngIdV1(buildingId);
	}

	@Override
	public List<TeacherVO> getMyDormAdminByBuidlngId(Long buildingId) {
		return baseMapper.getMyDormAdminByBuidlngId(buildingId);
	}

	@Override
	public Boolean flowCheckOut(StudentbedCheckout checkout) {
		Boolean res = Boolean.FALSE;
		// The steps run in order: delete the bed record, mark the bed state "0", clear room chief,
		// then save history and status. Sync runs only when DORM_ACCOMMODATION_OPEN_OUT is "1" and
		// the reason is 2, 3 or 4.
		baseMapper.realDel(checkout.getStudentbedId());
		baseMapper.changeState(checkout.getBedId(), "0");
		roomsClient.cancelRoomChief(checkout.getStudentId());
		//保存学生历史入住表及在校状态表
		this.saveItoryAndOutId(checkout.getStudentId(),checkout.getBedId(),"0");

		//打开退宿同步部分参数
		String isOpen = SysCache.getParamByKey("DORM_ACCOMMODATION_OPEN_OUT");
		if("1".equals(isOpen) && ("2".equals(checkout.getCheckoutReason()) || "3".equals(checkout.getCheckoutReason()) || "4".equals(checkout.getCheckoutReason()))){
			//同步学校系统退宿
			checkout.setRealTime(checkout.getCreateTime());
			dormAccommodationService.saveCheckOut(checkout);

		}
		// The method always returns TRUE; failures show up only as exceptions from the steps
		// above.
		res = Boolean.TRUE;
		return res;
	}

	@Override
	public Boolean flowWhzyCheckOut(WhzyStudentbedCheckout checkout) {
		Boolean res = Boolean.FALSE;
		// Same steps as flowCheckOut, but without the accommodation sync.
		baseMapper.realDel(checkout.getStudentbedId());
		baseMapper.changeState(checkout.getBedId(), "0");
		roomsClient.cancelRoomChief(checkout.getStudentId());
		//保存学生历史入住表及在校状态表
		this.saveItoryAndOutId(checkout.getStudentId(),checkout.getBedId(),"0");

		res = Boolean.TRUE;
		return res;
	}

}
