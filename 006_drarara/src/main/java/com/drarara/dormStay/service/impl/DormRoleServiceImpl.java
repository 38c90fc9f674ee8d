/*
 * Builds SQL condition fragments that limit dormitory queries to what the logged-in user may see.
 * Each method picks a branch by role: department manager first, then tutor, then headmaster. Only
 * when none of these matches does it fall back to the building, unit, floor and room grants stored
 * in dorm_user_building, and that fallback is taken only when both counts from the user-building
 * service are positive. Most fragments test columns of a table aliased b, so the caller's query
 * must define that alias. The user id is read from the current SecureUtil session every time, and
 * the result is an empty string when no branch applies.
 */
package com.drarara.dormStay.service.impl;

import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormStay.service.IDormRoleService;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 权限角色关联
 **/
@Slf4j
@Service
@AllArgsConstructor
public class DormRoleServiceImpl implements IDormRoleService {
	@Autowired
	private IUserBuildingService userBuildingService;

	/**
	 * Builds the same department or class predicate as getRoleByRoleId. The role comes from the
	 * given role id's cached alias rather than the session's role name, and the alias is matched
	 * exactly, so at most one role branch can apply.
	 */
	private String checkParam(Long roleId) {
		// The alias is dereferenced by equals below, so roleId must resolve to a cached role.
		String roleAlias = SysCache.getRoleAlias(roleId);    // 角色别名
		StringBuffer roomSql = new StringBuffer();
		// Both counts are fetched before the role test, so every call makes these two service
		// calls even when a role branch wins.
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		if (roleAlias.equals("dept_manager")) {
			// Department manager: the row's b.DEPT_ID must be one of the departments where the
			// current user is the teacher on a non-deleted, status 1 row of stuwork_dept_manager.
			roomSql.append("b.DEPT_ID IN (");
			roomSql.append("select dept_id from stuwork_dept_manager dm where dm.is_deleted=0 and dm.status=1  and TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
			roomSql.append(")");
		} else if (roleAlias.equals("tutor")) {
			// Class filter: the row's b.CLASS_ID must be a class linked to the current user in
			// BASE_CLASS_TEACHER with type '16'. The headmaster branch differs only by type '18'.
			roomSql.append("b.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' AND TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
			roomSql.append(")");
		} else if (roleAlias.equals("headmaster")) {
			roomSql.append("b.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
			roomSql.append(")");
		}
		else if (resRoleCount > 0 && resCount > 0) {
			// The outer parentheses keep the four OR alternatives together as one predicate, so a
			// caller joining it with AND restricts all of them, not just the first.
			roomSql.append("(");
			// The BUILDING_ID column of a grant row holds the id at whatever level resources_type
			// names. A grant of type 'unit' with id 7 is therefore matched against b.unit_id, and
			// any room in unit 7 passes.
			roomSql.append(" b.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'building')");
			roomSql.append(" or b.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'unit')");
			roomSql.append(" or b.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'floor')");
			roomSql.append(" or b.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'room')");
			roomSql.append(")");
		}
		// Empty when no branch appended anything.
		return roomSql.toString();
	}
	/**
	 * 得到当前用户拥有权限的房间
	 */
	private String getRoleRooms(Long roleId) {
		// Room-based variant of checkParam. For role branches it does not filter b by department
		// or class directly. It keeps rows whose b.room_id holds a non-deleted DORM_STUDENTBED
		// assignment for a student in the user's departments or classes. The role is taken from
		// the given id's alias.
		String roleAlias = SysCache.getRoleAlias(roleId);    // 角色别名
		StringBuffer roomSql = new StringBuffer();
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		if (roleAlias.equals("dept_manager")){
			roomSql.append("b.room_id in (");
			// DORM_STUDENTBED links a student to a bed. BASE_BEDS supplies the bed's ROOM_ID, and
			// BASE_STUDENT supplies the student's department or class, which the inner IN tests.
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			// Only non-deleted bed assignments count, so a room whose students all have deleted
			// assignments is excluded for this role.
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.DEPT_ID IN (");
			roomSql.append("select dept_id from stuwork_dept_manager dm where dm.is_deleted=0 and dm.status=1  and TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
			// The first parenthesis closes the department IN list. The grouping returns each room
			// once even when several matching students share it. The next line then closes the
			// outer b.room_id IN.
			roomSql.append(") group by b.room_id");
			roomSql.append(")");
		}else if(roleAlias.equals("tutor")){
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' AND TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
			roomSql.append(") group by b.room_id");
			roomSql.append(")");
		}else if(roleAlias.equals("headmaster")) {
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
			roomSql.append(") group by b.room_id");
			roomSql.append(")");
		}
		else if (resRoleCount > 0 && resCount > 0) {
			roomSql.append("(");
			roomSql.append(" b.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'building')");
			roomSql.append(" or b.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'unit')");
			roomSql.append(" or b.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'floor')");
			roomSql.append(" or b.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'room')");
			roomSql.append(")");
		}
		return roomSql.toString();
	}

	/**
	 * 得到sql权限条件
	 */
	@Override
	public String getRoleSql() {
		// Same predicates as checkParam, but the role is read from the session user's role name
		// with a substring test. When the name holds several aliases, the order of the checks
		// decides. For example, "tutor,headmaster" matches the tutor branch, so type '16' is used.
		StringBuffer roomSql = new StringBuffer();
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		// dept_manager is tested first, so a user whose role name contains it never reaches the
		// class-based branches.
		if(SecureUtil.getUser().getRoleName().contains("dept_manager")){
			roomSql.append("b.DEPT_ID IN (");
			roomSql.append("select dept_id from stuwork_dept_manager dm where dm.is_deleted=0 and dm.status=1  and TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
			roomSql.append(")");
		}else if(SecureUtil.getUser().getRoleName().contains("tutor")){
			roomSql.append("b.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' AND TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
			roomSql.append(")");
		}else if(SecureUtil.getUser().getRoleName().contains("headmaster")){
			roomSql.append("b.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
			roomSql.append(")");
		}
		else if (resRoleCount > 0 && resCount > 0){
			// Reached only when the role name contains none of the three aliases and both grant
			// counts are positive.
			roomSql.append("(");
			roomSql.append(" b.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'building')");
			roomSql.append(" or b.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'unit')");
			roomSql.append(" or b.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'floor')");
			roomSql.append(" or b.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'room')");
			roomSql.append(")");
		}

		// Returns an empty string for a user with no matching alias and no grants.
		return roomSql.toString();
	}

	/**
	 * 得到当前用户拥有权限的房间
	 */
	@Override
	public String getRoleRooms() {
		// Session-role counterpart of the private getRoleRooms(Long). Role branches limit
		// b.room_id to rooms holding active bed assignments of the user's students, and the grant
		// fallback filters b's location columns directly.
		StringBuffer roomSql = new StringBuffer();
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		// The substring test on the role name gives the same precedence as getRoleSql: department
		// manager, then tutor, then headmaster.
		if(SecureUtil.getUser().getRoleName().contains("dept_manager")){
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A "); 
            roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
            roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
            roomSql.append("WHERE A.IS_DELETED = 0 AND C.DEPT_ID IN (");
            // The departments come from stuwork_dept_manager rows where the user is the teacher,
            // not from the user's own department ids.
            roomSql.append("select dept_id from stuwork_dept_manager dm where dm.is_deleted=0 and dm.status=1  and TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
            roomSql.append(") group by b.room_id");
			roomSql.append(")");
		}else if(SecureUtil.getUser().getRoleName().contains("tutor")){
			// Tutor rooms are those with a non-deleted bed assignment for a student in a class
			// tied to the user with type '16'.
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A "); 
            roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
            roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
            roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' AND TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
            roomSql.append(") group by b.room_id");
			roomSql.append(")");
		}else if(SecureUtil.getUser().getRoleName().contains("headmaster")){
			// Headmaster branch. It matches tutor except for class-teacher type '18'.
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
			roomSql.append(") group by b.room_id");
			roomSql.append(")");
		}
		else if (resRoleCount > 0 && resCount > 0){
			// Parenthesised so the OR chain acts as a single condition inside the caller's WHERE.
			roomSql.append("(");
			roomSql.append(" b.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'building')");
			roomSql.append(" or b.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'unit')");
			roomSql.append(" or b.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'floor')");
			roomSql.append(" or b.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'room')");
			roomSql.append(")");
		}
		return roomSql.toString();
	}

	@Override
	public String getRoleSqlNoRes() {
		// Role-only predicate. It has no grant fallback and never calls userBuildingService, so a
		// user without one of the three aliases always gets an empty string.
		StringBuffer roomSql = new StringBuffer();
		// Same substring checks and precedence as getRoleSql.
		if (SecureUtil.getUser().getRoleName().contains("dept_manager")) {
			roomSql.append("b.DEPT_ID IN (");
			roomSql.append("select dept_id from stuwork_dept_manager dm where dm.is_deleted=0 and dm.status=1  and TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
			roomSql.append(")");
		} else if (SecureUtil.getUser().getRoleName().contains("tutor")) {
			roomSql.append("b.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' AND TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
			roomSql.append(")");
		} else if (SecureUtil.getUser().getRoleName().contains("headmaster")) {
			roomSql.append("b.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
			roomSql.append(")");
		}
		return roomSql.toString();
	}

	@Override
	public String getCheckInRoleRooms() {
		// Builds a b.room_id filter from check-in records in dorm_studentbed_checkin instead of
		// current bed assignments. The department branch here uses the session user's own
		// department ids rather than stuwork_dept_manager.
		StringBuffer roomSql = new StringBuffer();
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		if(SecureUtil.getUser().getRoleName().contains("dept_manager")){
			// The session's department ids arrive as one comma-separated string and are split into
			// single ids.
			String[] deptId = SecureUtil.getDeptId().split(",");
			List<String> departments = new ArrayList<>();
			StringBuffer deptSql = new StringBuffer();
			// Each id is wrapped in quotes and followed by a comma. For example, "3,5" becomes
			// "'3','5',".
			for (int i = 0; i < deptId.length; i++) {
				deptSql.append("'").append(deptId[i]).append("',");
			}
			// Removes the trailing comma so the list is valid inside IN. The example becomes
			// "'3','5'".
			deptSql.deleteCharAt(deptSql.toString().length()-1);
			// Rooms qualify when a non-deleted check-in row places a student of those departments
			// on a bed in the room.
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM dorm_studentbed_checkin A ");
            roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
            roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
            roomSql.append("WHERE A.IS_DELETED = 0 AND C.DEPT_ID IN (");
            roomSql.append(deptSql);
            roomSql.append(")  group by B.ROOM_ID");
			roomSql.append(")");
		}else if(SecureUtil.getUser().getRoleName().contains("tutor")) {
			// Tutor rooms come from check-in rows whose student belongs to a class linked to the
			// user with type '16'.
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM dorm_studentbed_checkin A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
            roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
            roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16'  AND TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
            roomSql.append(") group by B.ROOM_ID");
			roomSql.append(")");
		}else if(SecureUtil.getUser().getRoleName().contains("headmaster")){
			// Headmaster branch, using class-teacher type '18' against check-in rows.
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM dorm_studentbed_checkin A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
			roomSql.append(") group by B.ROOM_ID");
			roomSql.append(")");
		}
		else if (resRoleCount > 0 && resCount > 0){
			roomSql.append("b.room_id in ( ");
			roomSql.append("select b.room_id from dorm_studentbed_checkin a  ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID  ");
			// v_base_dorm_room, aliased c, supplies building, unit and floor ids for each room,
			// and the grants are tested against c, not against the caller's b.
			roomSql.append("left join v_base_dorm_room c on b.room_id = c.room_id ");
			// The opening parenthesis groups the four grant alternatives so they are ANDed as a
			// whole with the IS_DELETED check.
			roomSql.append("where A.IS_DELETED = 0 AND (");
			roomSql.append(" c.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'building')");
			roomSql.append(" or c.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'unit')");
			roomSql.append(" or c.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'floor')");
			roomSql.append(" or c.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'room')");
			// The first parenthesis closes the grant group and the second closes the outer
			// b.room_id IN.
			roomSql.append("))");
		}
		
		return roomSql.toString();
	}

	@Override
	public String getCollectRoleRooms() {
		// Same structure as getCheckInRoleRooms, with dorm_student_collect as the source of
		// student-to-bed rows in every branch.
		StringBuffer roomSql = new StringBuffer();
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		if(SecureUtil.getUser().getRoleName().contains("dept_manager")){
			// The department ids come from the session and are quoted and joined as in
			// getCheckInRoleRooms.
			String[] deptId = SecureUtil.getDeptId().split(",");
			List<String> departments = new ArrayList<>();
			StringBuffer deptSql = new StringBuffer();
			for (int i = 0; i < deptId.length; i++) {
				deptSql.append("'").append(deptId[i]).append("',");
			}
			// Strips the final comma left by the loop.
			deptSql.deleteCharAt(deptSql.toString().length()-1);
			roomSql.append("b.room_id in (");
			// Only rooms with a non-deleted dorm_student_collect row for a student of the listed
			// departments qualify.
			roomSql.append("SELECT B.ROOM_ID FROM dorm_student_collect A ");
            roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
            roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
            roomSql.append("WHERE  A.IS_DELETED = 0 AND C.DEPT_ID IN (");
            roomSql.append(deptSql);
            roomSql.append(") group by B.ROOM_ID");
			roomSql.append(")");
		}else if(SecureUtil.getUser().getRoleName().contains("tutor")) {
			// Tutor rooms come from collection rows whose student is in a type '16' class of the
			// user.
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM dorm_student_collect A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
            roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
            roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' AND TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
            roomSql.append(") group by B.ROOM_ID");
			roomSql.append(")");
		}else if(SecureUtil.getUser().getRoleName().contains("headmaster")){
			// Headmaster branch, with type '18' against collection rows.
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM dorm_student_collect A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
			roomSql.append(") group by B.ROOM_ID");
			roomSql.append(")");
		}
		else if (resRoleCount > 0 && resCount > 0){
			// The grant fallback is limited to rooms with a non-deleted collection row, with
			// location ids taken from v_base_dorm_room.
			roomSql.append("b.room_id in ( ");
			roomSql.append("select b.room_id from dorm_student_collect a  ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID  ");
			roomSql.append("left join v_base_dorm_room c on b.room_id = c.room_id ");
			roomSql.append("where A.IS_DELETED = 0 AND (");
			roomSql.append(" c.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'building')");
			roomSql.append(" or c.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'unit')");
			roomSql.append(" or c.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'floor')");
			roomSql.append(" or c.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'room')");
			// Closes the grant group and then the b.room_id IN list.
			roomSql.append("))");
		}
		
		return roomSql.toString();
	}

	@Override
	public String getCheckOutRoleRooms() {
		// Same structure as getCheckInRoleRooms, with dorm_studentbed_checkout as the source table
		// in every branch.
		StringBuffer roomSql = new StringBuffer();
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		if(SecureUtil.getUser().getRoleName().contains("dept_manager")){
			// Session department ids are split on commas and quoted for the IN list.
			String[] deptId = SecureUtil.getDeptId().split(",");
			List<String> departments = new ArrayList<>();
			StringBuffer deptSql = new StringBuffer();
			for (int i = 0; i < deptId.length; i++) {
				deptSql.append("'").append(deptId[i]).append("',");
			}
			// The trailing comma is removed. "3,5" ends as "'3','5'".
			deptSql.deleteCharAt(deptSql.toString().length()-1);
			roomSql.append("b.room_id in (");
			// Rooms qualify when a non-deleted check-out row links a student of those departments
			// to a bed in the room.
			roomSql.append("SELECT B.ROOM_ID FROM dorm_studentbed_checkout A ");
            roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
            roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
            roomSql.append("WHERE  A.IS_DELETED = 0 AND C.DEPT_ID IN (");
            roomSql.append(deptSql);
            roomSql.append(") group by B.ROOM_ID");
			roomSql.append(")");
		}else if(SecureUtil.getUser().getRoleName().contains("tutor")){
			// Tutor rooms come from check-out rows whose student's class is linked to the user
			// with type '16'.
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM dorm_studentbed_checkout A ");
            roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
            roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
            roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' AND TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
            roomSql.append(") group by B.ROOM_ID");
			roomSql.append(")");
		}else if(SecureUtil.getUser().getRoleName().contains("headmaster")) {
			// Headmaster branch, with type '18' against check-out rows.
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM dorm_studentbed_checkout A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
			roomSql.append(") group by B.ROOM_ID");
			roomSql.append(")");
		}
		else if (resRoleCount > 0 && resCount > 0){
			// Fallback limited to rooms with a non-deleted check-out row inside the user's granted
			// building, unit, floor or room.
			roomSql.append("b.room_id in ( ");
			roomSql.append("select b.room_id from dorm_studentbed_checkout a  ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID  ");
			roomSql.append("left join v_base_dorm_room c on b.room_id = c.room_id ");
			roomSql.append("where A.IS_DELETED = 0 AND (");
			roomSql.append(" c.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'building')");
			roomSql.append(" or c.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'unit')");
			roomSql.append(" or c.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'floor')");
			roomSql.append(" or c.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'room')");
			// Closes the grant group and the outer IN.
			roomSql.append("))");
		}

		return roomSql.toString();
	}

	/**
	 * 得到sql权限条件 列表
	 */
	@Override
	public String getRoleByRoleId(Long roleId) {
		// Gives the same fragments as getRoleSql, but the role is chosen from the given role id's
		// cached alias by exact equality, while the user id still comes from the session. The
		// alias must be non-null for the equals calls.
		String roleAlias = SysCache.getRoleAlias(roleId);    // 角色别名
		StringBuffer roomSql = new StringBuffer();
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		// Exact match, so an alias such as "tutor_x" matches none of the branches and falls
		// through to the grant check.
		if (roleAlias.equals("dept_manager")) {
			roomSql.append("b.DEPT_ID IN (");
			roomSql.append("select dept_id from stuwork_dept_manager dm where dm.is_deleted=0 and dm.status=1  and TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
			roomSql.append(")");
		} else if (roleAlias.equals("tutor")) {
			roomSql.append("b.CLASS_ID IN (");
			// Type '16' class link for the current user.
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' AND TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
			roomSql.append(")");
		} else if (roleAlias.equals("headmaster")) {
			roomSql.append("b.CLASS_ID IN (");
			// Type '18' class link for the current user.
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
			roomSql.append(")");
		}
		else if (resRoleCount > 0 && resCount > 0) {
			// The parentheses keep the OR chain as a single predicate for the caller's AND.
			roomSql.append("(");
			roomSql.append(" b.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'building')");
			roomSql.append(" or b.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'unit')");
			roomSql.append(" or b.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'floor')");
			roomSql.append(" or b.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'room')");
			roomSql.append(")");
		}
		// Empty when the alias is unmatched and the user has no grants.
		return roomSql.toString();
	}

	/**
	 * 得到当前用户拥有权限的房间列表
	 */
	@Override
	public String getRoleRoomsByRoleId(Long roleId) {
		// Room-based fragments like getRoleRooms(), with the role taken from the given id's alias
		// by exact equality instead of the session role name.
		String roleAlias = SysCache.getRoleAlias(roleId);    // 角色别名
		StringBuffer roomSql = new StringBuffer();
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		if (roleAlias.equals("dept_manager")){
			// Limits b.room_id to rooms where a non-deleted bed assignment belongs to a student in
			// a department the user manages.
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A "); 
            roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
            roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
            roomSql.append("WHERE A.IS_DELETED = 0 AND C.DEPT_ID IN (");
            roomSql.append("select dept_id from stuwork_dept_manager dm where dm.is_deleted=0 and dm.status=1  and TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
            roomSql.append(") group by b.room_id");
			roomSql.append(")");
		}else if(roleAlias.equals("tutor")){
			// Tutor: rooms holding students of the user's type '16' classes.
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A "); 
            roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
            roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
            roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' AND TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
            roomSql.append(") group by b.room_id");
			roomSql.append(")");
		}else if(roleAlias.equals("headmaster")){
			// Headmaster: rooms holding students of the user's type '18' classes.
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A "); 
            roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
            roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
            roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
            roomSql.append(") group by b.room_id");
			roomSql.append(")");
		}
		else if (resRoleCount > 0 && resCount > 0){
			roomSql.append("(");
			roomSql.append(" b.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'building')");
			roomSql.append(" or b.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'unit')");
			roomSql.append(" or b.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'floor')");
			roomSql.append(" or b.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'room')");
			roomSql.append(")");
		}
		// An empty string means no role branch and no grants applied.
		return roomSql.toString();
	}

	/**
	 * 得到当前用户拥有权限的房间(负责的床位)
	 */
	@Override
	public String getRightRoleRooms() {
		// Unlike the other methods, returns a bare SELECT of room ids rather than a predicate, so
		// the caller must embed it itself, for example inside an IN list. When no branch applies
		// the result is an empty string, not a query.
		StringBuffer roomSql = new StringBuffer();
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		if(SecureUtil.getUser().getRoleName().contains("dept_manager")){
			// Department-manager rooms are those with an active bed assignment for a student whose
			// department the user manages. The grouping yields each room once.
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
            roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
            roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
            roomSql.append("WHERE A.IS_DELETED = 0 AND C.DEPT_ID IN (");
            roomSql.append("select dept_id from stuwork_dept_manager dm where dm.is_deleted=0 and dm.status=1  and TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
            roomSql.append(") group by b.room_id");
		}else if(SecureUtil.getUser().getRoleName().contains("tutor")){
			// Same query shape for a tutor, keyed on the user's type '16' classes.
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A "); 
            roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
            roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
            roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' AND TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
            roomSql.append(") group by b.room_id");

		}else if(SecureUtil.getUser().getRoleName().contains("headmaster")){
			// Same query shape for a headmaster, keyed on type '18' classes.
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '")
				.append(SecureUtil.getUserId()).append("'");
			roomSql.append(") group by b.room_id");

		}
		else if (resRoleCount > 0 && resCount > 0){
			// The fallback joins bed assignments to v_tree_beds, aliased B. That view supplies
			// each bed's building, unit, floor and room ids for the grant tests below.
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
			roomSql.append("LEFT JOIN v_tree_beds B ON A.BED_ID = B.ID ");
			// Only non-deleted assignments count. The grant alternatives are parenthesised so the
			// AND applies to the whole OR chain.
			roomSql.append("WHERE A.IS_DELETED = 0 AND ");
			roomSql.append("(");
			roomSql.append(" b.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'building')");
			roomSql.append(" or b.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'unit')");
			roomSql.append(" or b.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'floor')");
			roomSql.append(" or b.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'room')");
			// This branch has no GROUP BY, so a room id appears once per matching bed assignment.
			// Five occupied beds in one granted room give five rows.
			roomSql.append(")");
		}
		// Returns the built query, or an empty string when no branch matched.
		return roomSql.toString();
	}
}
