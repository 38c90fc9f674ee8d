/*
 * Serves dormitory bed occupancy: it builds area, floor and room trees limited to what the current
 * user may see, auto-assigns presorted students to free beds, and runs check-in and check-out,
 * including a third-party handoff. The tree methods branch on a type string. "checkIn",
 * "checkOut", "collect" and other plain types take a room-filter SQL fragment from
 * dormRoleService. Types containing "charge" instead get room ids from getGenerateRooms, which the
 * queryCharge* helpers turn into a "b.room_id in (...)" fragment. Every check-in or check-out
 * writes or deletes the studentbed row, sets the bed state through changeState and records history
 * with saveItoryAndOutId.
 */
package com.drarara.dormStay.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.mapper.StudentbedMapper;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.GradeddistresVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.stereotype.Service;

@Service
public class StudentbedServiceImpl extends BasicServiceImpl<StudentbedMapper, Studentbed> implements IStudentbedService{

	/**
	 * Remote client that supplies room ids for the charge tree types and cancels a student's
	 * room-chief role during check-out.
	 */
	private IRoomsClient roomsClient;
	/**
	 * Used only by getRoleBuildings, to check whether the current user holds resource roles.
	 */
	private IUserBuildingService userBuildingService;
	/**
	 * Supplies the room-filter SQL fragment for each non-charge operation type.
	 */
	private IDormRoleService dormRoleService;

	/**
	 * Builds the area tree for charge types. The room list comes from getGenerateRooms(type), not
	 * from the argument, and is turned into a room_id filter before the mapper call.
	 */
	private List<Areas> queryChargeAreasList(List<Long> generateRooms, String type){
		List<Areas> areaList = new ArrayList<>();
		List<Long> rooms = getGenerateRooms(type);
		// A charge type with no rooms yields the unfiltered "studentbed" tree only for
		// "charge_dorm_tree" and a user whose role is not garden_manager; every other case returns
		// the empty list.
		if(type.contains("charge") && (rooms == null || rooms.isEmpty())) {
			if("charge_dorm_tree".equals(type) && !SecureUtil.getUser().getRoleName().contains("garden_manager")) {
				areaList = baseMapper.queryAreasTree("","studentbed");
			}
		}else {
			// Charge types are mapped to "studentbed", so the mapper always receives that type
			// together with the room filter.
			if(type.contains("charge")) {
				type = "studentbed";
			}

			System.err.println("queryAreasTree1-------------------------"+System.currentTimeMillis());
			StringBuffer sb = new StringBuffer();
			if(rooms != null && !rooms.isEmpty()) {
				// Up to 1000 ids go into one IN list, for example [5, 9] becomes "b.room_id in
				// (5,9)". deleteCharAt removes the trailing comma left by the loop.
				if(rooms.size() <= 1000) {
					sb.append("b.room_id in (");
					for(int i=0;i<rooms.size();i++){
						sb.append(rooms.get(i)).append(",");
					}
					sb.deleteCharAt(sb.toString().length() - 1);
					sb.append(")");
				}else {
					sb.append("(");
					int valueSize = rooms.size();
					// Ceiling division: 2500 ids give 2 + 1 = 3 batches covering indexes 0-999,
					// 1000-1999 and 2000-2499. Each batch opens with "b.room_id in (", later
					// batches first close the previous list with ") or ", and the final "))"
					// closes the last list and the outer parenthesis.
					int batchSize = valueSize/1000 + (valueSize%1000 == 0?0:1);
					for(int i=0;i<batchSize;i++) {
						if(i>0) {
							sb.append(") or ");
						}
						sb.append("b.room_id in (");
						for(int j=i*1000;j < (i+1)*1000 && j<valueSize;j++) {
							if(j> i*1000) {
								sb.append(",");
							}
							sb.append("'").append(rooms.get(j)).append("'");
						}
					}
					sb.append("))");
				}
			}
			System.err.println("queryAreasTree2-------------------------"+System.currentTimeMillis());
			// With no room ids the fragment is the empty string, so the mapper gets no room
			// restriction.
			areaList = baseMapper.queryAreasTree(sb.toString(),type);
			System.err.println("queryAreasTree3-------------------------"+System.currentTimeMillis());
		}
		return areaList;
	}




	/**
	 * A null type reaches type.contains and throws NullPointerException. Charge types return early
	 * through queryChargeRoomList and skip the role fragment.
	 */
	@Override
	public List<Rooms> queryRoomsTree(String type) {
		String roomsSql = "";
		List<Rooms> roomList = new ArrayList<>();
		if("checkIn".equals(type)) {
			roomsSql = dormRoleService.getCheckInRoleRooms();
		}else if("checkOut".equals(type)) {
			roomsSql = dormRoleService.getCheckOutRoleRooms();
		}else if("collect".equals(type)) {
			roomsSql = dormRoleService.getCollectRoleRooms();
		}else {
			if(type.contains("charge")) {
				return queryChargeRoomList(getGenerateRooms(type),type);
			}
			roomsSql = dormRoleService.getRoleRooms();
		}
		roomList = baseMapper.queryRoomsTree(roomsSql,type);
		return roomList;
	}

	/**
	 * Same filter construction and empty-room rule as queryChargeAreasList, but it uses the ids
	 * passed in by queryRoomsTree.
	 */
	private List<Rooms> queryChargeRoomList(List<Long> rooms, String type){
		List<Rooms> roomList = new ArrayList<>();
		if(type.contains("charge") && (rooms == null || rooms.isEmpty())) {
			if("charge_dorm_tree".equals(type) && !SecureUtil.getUser().getRoleName().contains("garden_manager")) {
				roomList = baseMapper.queryRoomsTree("","studentbed");
			}
		}else {
			if(type.contains("charge")) {
				type = "studentbed";
			}

			System.err.println("queryRoomsTree1-------------------------"+System.currentTimeMillis());
			StringBuffer sb = new StringBuffer();

			if(rooms != null && !rooms.isEmpty()) {
				if(rooms.size() <= 1000) {
					sb.append("b.room_id in (");
					for(int i=0;i<rooms.size();i++){
						sb.append(rooms.get(i)).append(",");
					}
					sb.deleteCharAt(sb.toString().length() - 1);
					sb.append(")");
				}else {
					sb.append("(");
					int valueSize = rooms.size();
					int batchSize = valueSize/1000 + (valueSize%1000 == 0?0:1);
					for(int i=0;i<batchSize;i++) {
						if(i>0) {
							sb.append(") or ");
						}
						sb.append("b.room_id in (");
						for(int j=i*1000;j < (i+1)*1000 && j<valueSize;j++) {
							if(j> i*1000) {
								sb.append(",");
							}
							sb.append("'").append(rooms.get(j)).append("'");
						}
					}
					sb.append("))");
				}
			}
			System.err.println("queryRoomsTree2-------------------------"+System.currentTimeMillis());
			roomList = baseMapper.queryRoomsTree(sb.toString(),type);
			System.err.println("queryRoomsTree3-------------------------"+System.currentTimeMillis());
		}
		return roomList;
	}

	/**
	 * Mirrors queryRoomsTree for floors: the fragment is picked by type, and charge types are
	 * diverted to queryChargeFloorList.
	 */
	@Override
	public List<Floors> queryFloorsTree(String type){
		List<Floors> floorList = new ArrayList<>();
		String roomsSql = "";
		if("checkIn".equals(type)) {
			roomsSql = dormRoleService.getCheckInRoleRooms();
		}else if("checkOut".equals(type)) {
			roomsSql = dormRoleService.getCheckOutRoleRooms();
		}else if("collect".equals(type)) {
			roomsSql = dormRoleService.getCollectRoleRooms();
		}else {
			if(type.contains("charge")) {
				return queryChargeFloorList(getGenerateRooms(type),type);
			}
			roomsSql = dormRoleService.getRoleRooms();
		}
		floorList = baseMapper.queryFloorsTree(roomsSql,type);
		return floorList;
	}

	/**
	 * Same branching and IN-list batching as the room and area charge helpers, applied to the
	 * floor tree.
	 */
	private List<Floors> queryChargeFloorList(List<Long> rooms, String type){
		List<Floors> floorList = new ArrayList<>();
		if(type.contains("charge") && (rooms == null || rooms.isEmpty())) {
			if("charge_dorm_tree".equals(type) && !SecureUtil.getUser().getRoleName().contains("garden_manager")) {
				floorList = baseMapper.queryFloorsTree("","studentbed");
			}
		}else {
			if(type.contains("charge")) {
				type = "studentbed";
			}

			System.err.println("queryFloorsTree1-------------------------"+System.currentTimeMillis());
			StringBuffer sb = new StringBuffer();

			if(rooms != null && !rooms.isEmpty()) {
				if(rooms.size() <= 1000) {
					sb.append("b.room_id in (");
					for(int i=0;i<rooms.size();i++){
						sb.append(rooms.get(i)).append(",");
					}
					sb.deleteCharAt(sb.toString().length() - 1);
					sb.append(")");
				}else {
					sb.append("(");
					int valueSize = rooms.size();
					int batchSize = valueSize/1000 + (valueSize%1000 == 0?0:1);
					for(int i=0;i<batchSize;i++) {
						if(i>0) {
							sb.append(") or ");
						}
						sb.append("b.room_id in (");
						for(int j=i*1000;j < (i+1)*1000 && j<valueSize;j++) {
							if(j> i*1000) {
								sb.append(",");
							}
							sb.append("'").append(rooms.get(j)).append("'");
						}
					}
					sb.append("))");
				}
			}
			System.err.println("queryFloorsTree2-------------------------"+System.currentTimeMillis());
			floorList = baseMapper.queryFloorsTree(sb.toString(),type);
			System.err.println("queryFloorsTree3-------------------------"+System.currentTimeMillis());
		}
		return floorList;
	}


	@Override
	public List<Areas> queryAreas(Long areaId, String type) {
		// The user id is passed to the mapper only when the current user has at least one
		// building-user row. Otherwise an empty string is passed.
		List<Map> list = baseMapper.queryBuildingUser(SecureUtil.getUserId());
    	String userId = "";
    	if(list.size() > 0) {
    		userId = String.valueOf(SecureUtil.getUserId());
		}
		return baseMapper.queryAreas(areaId, type, userId);
	}

    /**
     * Resolves the room ids that limit the charge trees. Any type not listed here returns an empty
     * list.
     */
    private List<Long> getGenerateRooms(String type){
		List<Long> rooms = new ArrayList<>();
		BladeUser currentUser = SecureUtil.getUser();

		// For the three generate types, a garden_manager is limited to their own department id.
		// Other users pass "" as the department.
		if("charge_generate".equals(type)) {
			if(SecureUtil.getUser().getRoleName().contains("garden_manager")) {
				rooms = baseMapper.getGenerateRoomsByDeptId(currentUser.getDeptId(),"batch");
			}else {
				rooms = baseMapper.getGenerateRoomsByDeptId("","batch");
			}
		}else if("charge_generate_alone".equals(type)) {
			if(SecureUtil.getUser().getRoleName().contains("garden_manager")) {
				rooms = baseMapper.getGenerateRoomsByDeptId(currentUser.getDeptId(),"alone");
			}else {
				rooms = baseMapper.getGenerateRoomsByDeptId("","alone");
			}
		}else if("charge_not_generate".equals(type)) {
			if(SecureUtil.getUser().getRoleName().contains("garden_manager")) {
				rooms = baseMapper.getNotGenerateRoomsByDeptId(currentUser.getDeptId());
			}else {
				rooms = baseMapper.getNotGenerateRoomsByDeptId("");
			}
		}else if("charge_dorm_tree".equals(type) || "charge_checkout_tree".equals(type) || "charge_dorm_adjust_tree".equals(type)
				|| "charge_refund_tree".equals(type) || "charge_arrearage_tree".equals(type)) {
			// For "charge_dorm_tree" only a garden_manager gets ids. Other users keep the empty
			// list, which sends the charge helpers down their no-rooms branch. A SQLException is
			// printed and also leaves the list empty.
			try {
				if("charge_dorm_tree".equals(type)) {
					if(SecureUtil.getUser().getRoleName().contains("garden_manager")) {
						rooms = roomsClient.getRoomId(type).getData();
					}
				}else {
					rooms = roomsClient.getRoomId(type).getData();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return rooms;

	}

	/**
	 * Returns the user's building ids only when both role checks count above zero. Blank
	 * BUILDING_ID values are skipped. In every other case the list is empty and is passed as-is to
	 * the presort queries.
	 */
	private List<Long> getRoleBuildings(){
		List<Long> buildings = new ArrayList<>();
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		if(resRoleCount > 0 && resCount > 0) {
			List<Map<String, String>> list = baseMapper.getRoleBuildings(SecureUtil.getUserId());
			if(list.size() > 0) {
				for(Map<String, String> m : list) {
					if(StringUtil.isNotBlank(m.get("BUILDING_ID"))) {
						buildings.add(Long.valueOf(m.get("BUILDING_ID")));
					}
				}
			}
		}
		return buildings;
	}

	/**
	 * Assigns students to presorted beds in three passes: class, then major, then department. Each
	 * pass matches the bed's target id against the student's id for that level. Beds are split by
	 * sex code "1" and "2", and a student is only matched against the list for their own sex.
	 */
	@Override
	public R autoPresortCheckIn() {
		int successInt = 0;
		Boolean enable = false;//是否可临时入住
		List<Long> buildings = getRoleBuildings();//获取当前账号管辖楼栋
		List<GradeddistresVO> manList = baseMapper.getProsertList(buildings, "1");
		List<GradeddistresVO> womanList = baseMapper.getProsertList(buildings, "2");
		if(manList.size() == 0 && womanList.size() == 0) {
			return R.fail("无可入住床位！");
		}

		// Temporary check-in is enabled only when the config row's CODE_VALUE is exactly "1". The
		// flag is passed through to every presortCheckInByBedId call.
		Map map = baseMapper.checkInOutEnable();
		if(map != null && map.get("CODE_VALUE") != null) {
			String codeValue = (String) map.get("CODE_VALUE");
			if("1".equals(codeValue)) {
				enable = true;
			}
		}
		List<Student> list = new ArrayList<>();
		List<Long> classList = baseMapper.getProsertClass(buildings);
		if(classList.size() > 0) {
			list = baseMapper.getStuListByClass(classList);
		}
		// A student takes the first bed in their list whose target matches. The loop breaks after
		// that first match whether or not the check-in succeeds, so a student whose check-in fails
		// is not tried on other beds in this pass.
		for (Student stu : list) {
        	if(stu.getSex().equals("1")) {
        		if(manList.size() > 0) {
    				for(int i=0;i<manList.size();i++) {
    					GradeddistresVO vo = manList.get(i);
    					if(vo.getTargetId().equals(stu.getClassId())){
            				R r = presortCheckInByBedId(stu.getId(), vo.getBedId(), enable,stu.getStudentNo(),vo.getRoomId());
            				if(r.isSuccess()) {
            					successInt++;
            					// Removing the used bed stops any later student in any pass from
            					// being assigned to it. This is safe inside the loop only because
            					// of the break that follows.
            					manList.remove(i);
            				}
            				break;
            			}
    				}
        		}
        	}else if(stu.getSex().equals("2")) {
        		if(womanList.size() > 0) {
        			for(int i=0;i<womanList.size();i++) {
            			GradeddistresVO vo = womanList.get(i);
            			if(vo.getTargetId().equals(stu.getClassId())){
            				R r = presortCheckInByBedId(stu.getId(), vo.getBedId(), enable,stu.getStudentNo(),vo.getRoomId());
            				if(r.isSuccess()) {
            					successInt++;
            					womanList.remove(i);
            				}
            				break;
            			}
            		}
        		}
        	}
		}
		// The major pass works on the beds left over from the class pass.
		List<Long> majorList = baseMapper.getProsertMajor(buildings);
		if(majorList.size() > 0) {
			list = baseMapper.getStuListByMajor(majorList);
		}
		for (Student stu : list) {
        	if(stu.getSex().equals("1")) {
        		if(manList.size() > 0) {
    				for(int i=0;i<manList.size();i++) {
    					GradeddistresVO vo = manList.get(i);
    					if(vo.getTargetId().equals(stu.getMajorId())){
            				R r = presortCheckInByBedId(stu.getId(), vo.getBedId(), enable,stu.getStudentNo(),vo.getRoomId());
            				if(r.isSuccess()) {
            					successInt++;
            					manList.remove(i);
            				}
            				break;
            			}
    				}
        		}
        	}else if(stu.getSex().equals("2")) {
        		if(womanList.size() > 0) {
        			for(int i=0;i<womanList.size();i++) {
            			GradeddistresVO vo = womanList.get(i);
            			if(vo.getTargetId().equals(stu.getMajorId())){
            				R r = presortCheckInByBedId(stu.getId(), vo.getBedId(), enable,stu.getStudentNo(),vo.getRoomId());
            				if(r.isSuccess()) {
            					successInt++;
            					womanList.remove(i);
            				}
            				break;
            			}
            		}
        		}
        	}
		}
		// The department pass is the last chance for the beds still left in both lists.
		List<Long> deptList = baseMapper.getProsertDept(buildings);
		if(deptList.size() > 0) {
			list = baseMapper.getStuListByDept(deptList);
		}
		for (Student stu : list) {
        	if(stu.getSex().equals("1")) {
        		if(manList.size() > 0) {
    				for(int i=0;i<manList.size();i++) {
    					GradeddistresVO vo = manList.get(i);
    					if(vo.getTargetId().equals(stu.getDeptId())){
            				R r = presortCheckInByBedId(stu.getId(), vo.getBedId(), enable,stu.getStudentNo(),vo.getRoomId());
            				if(r.isSuccess()) {
            					successInt++;
            					manList.remove(i);
            				}
            				break;
            			}
    				}
        		}
        	}else if(stu.getSex().equals("2")) {
        		if(womanList.size() > 0) {
        			for(int i=0;i<womanList.size();i++) {
            			GradeddistresVO vo = womanList.get(i);
            			if(vo.getTargetId().equals(stu.getDeptId())){
            				R r = presortCheckInByBedId(stu.getId(), vo.getBedId(), enable,stu.getStudentNo(),vo.getRoomId());
            				if(r.isSuccess()) {
            					successInt++;
            					womanList.remove(i);
            				}
            				break;
            			}
            		}
        		}
        	}
		}

		int errorInt = (manList.size() - womanList.size()) - successInt;
		String msg = "成功入住"+successInt+"名学生";
		if(errorInt > 0) {
			msg += ";余"+errorInt+"学生未分配住宿";
		}
		return R.success(msg);
	}
	@Override
	public List<StudentbedVO> queryStudentBed(Long studentId) {
		return baseMapper.queryStudentBed(studentId);
	}

	@Override
	public List<TeacherVO> getDormAdminByBuidlngId(Long buildingId){
		return baseMapper.getDormAdminByBuidlngId(buildingId);
	}

	/**
	 * The order of steps is: delete the studentbed row by its id, free the bed with state "0",
	 * cancel the room-chief role, then record history. TRUE is returned once all four steps
	 * finish, and any exception propagates instead.
	 */
	@Override
	public Boolean flowCheckOut(Long id,Long bedId,Long studentId){
		Boolean res = Boolean.FALSE;
		baseMapper.realDel(id);// 取消入住信息
		baseMapper.changeState(bedId, "0");// 修改床位状态
		roomsClient.cancelRoomChief(studentId);// 取消宿舍长
		saveItoryAndOutId(studentId,bedId,"0");// 保存退宿或者入住历史记录
		res = Boolean.TRUE;
		return res;
	}


	/**
	 * The id parameter is not used. A new row is saved with ioFlag "1" and bedOldState "2", and
	 * the bed is then marked occupied with state "1".
	 */
	@Override
	public Boolean flowCheckIn(Long id,Long bedId,Long studentId){
		Boolean res = Boolean.FALSE;
		Studentbed studentbed = new Studentbed();
		studentbed.setStudentId(studentId);
		studentbed.setBedId(bedId);
		studentbed.setIoFlag("1");
		studentbed.setBedOldState("2");
		save(studentbed);//保存入住信息
		baseMapper.changeState(bedId, "1");// 修改床位状态
		saveItoryAndOutId(studentId,bedId,"0");// 保存退宿或者入住历史记录
		res = Boolean.TRUE;
		return res;
	}


	@Override
	public R thirdPartCheckIn(Long studentId,Long bedId){
		//学生无缝对接入住步骤
		//1.查找该生是否有现有住宿信息，有则取消，并记录历史
		Studentbed stuBed = this.getOne(Wrappers.<Studentbed>lambdaQuery()
			.eq(Studentbed::getStudentId, studentId));
		//如果入住床位不同，取消原有入住
        if (stuBed != null && !Objects.equals(bedId, stuBed.getBedId())){
			// The student's old bed is freed before the target bed is checked. For example, if
			// student 7 is in bed 3 and asks for bed 5, which student 9 holds, then 7 leaves bed
			// 3, 9 is checked out of bed 5, and 7 is saved to bed 5.
			thirdPartCheckOut(stuBed.getId(),stuBed.getStudentId(),stuBed.getBedId());
		}else if (stuBed != null){
			//学生已入住该床位,无需重复入住
			return R.success("操作成功");
		}
		//2.查找现入住床位是否被占用，有则取消原入住人住宿信息，并记录历史
		Studentbed bed = this.getOne(Wrappers.<Studentbed>lambdaQuery()
				.eq(Studentbed::getBedId, bedId));
		//如果床位被占用，且不是同一个人，则退宿原有入住
		if (bed != null && !Objects.equals(studentId, bed.getStudentId())){
			// This line is reached only when the bed is free or held by someone else. A row for
			// this same student on this bed has already returned above.
			thirdPartCheckOut(bed.getId(),bed.getStudentId(),bed.getBedId());
		}
		Studentbed studentbed = new Studentbed();
		studentbed.setStudentId(studentId);
		studentbed.setBedId(bedId);
		studentbed.setIoFlag("1");
		studentbed.setBedOldState("2");
		save(studentbed);//保存入住信息
		baseMapper.changeState(bedId, "1");// 修改床位状态
		saveItoryAndOutId(studentId,bedId,"0");// 保存退宿或者入住历史记录
		return R.success("操作成功");
	}

	/**
	 * Passes the outid straight to the mapper to look up the student.
	 */
	@Override
	public StudentDTO getStudentByNo(String outid) {

		return baseMapper.getStudentByNo(outid);
	}

	/**
	 * Returns the student numbers that the mapper finds for this outid.
	 */
	@Override
	public List<String> queryStuNoList(String outid) {
		return baseMapper.queryStuNoList(outid);
	}

	/**
	 * Performs the same four steps as flowCheckOut but returns nothing. Its parameter order is
	 * (id, studentId, bedId), which differs from flowCheckOut's (id, bedId, studentId).
	 */
	public void thirdPartCheckOut(Long id,Long studentId,Long bedId){
		baseMapper.realDel(id);// 取消入住信息
		baseMapper.changeState(bedId, "0");// 修改床位状态
		roomsClient.cancelRoomChief(studentId);// 取消宿舍长
		saveItoryAndOutId(studentId,bedId,"0");// 保存退宿或者入住历史记录
	}

}
