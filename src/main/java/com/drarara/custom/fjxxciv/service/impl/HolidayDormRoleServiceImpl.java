/*
 * Builds SQL text that limits dormitory room queries to what the logged-in user may see. The
 * user's role-name string from SecureUtil and system parameters from SysCache choose the filter.
 * getRoleRooms, getRoleSql and getRoleSqlNoRes return boolean conditions on a table alias "b" for
 * a caller to embed in a WHERE clause. getRightRoleRooms returns a complete SELECT of room ids.
 * When IS_DEPT_RES_MANAGER_OPEN is "1" and the user is a dept_manager or tutor, both room methods
 * hand off to a private helper that scopes rooms by department resource rows in DORM_DEPT_RES. The
 * role checks run in a fixed order, so the first matching role wins, and a user matching none gets
 * an empty string.
 */
package com.drarara.custom.fjxxciv.service.impl;

import com.drarara.custom.fjxxciv.service.IHolidayDormRoleService;
import com.drarara.dormDaily.service.IUserBuildingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.stereotype.Service;

/**
 * 角色sql实现类
 */
@Service
@RequiredArgsConstructor
@Slf4j
public class HolidayDormRoleServiceImpl implements IHolidayDormRoleService {

	/**
	 * Source of the two resource counts and the department id lists; the class keeps no other
	 * state.
	 */
	private final IUserBuildingService userBuildingService;

	// 获取当前角色查看房间的sql列表
	@Override
	public String getRoleRooms() {
		// Only the exact value "1" turns on department-resource scoping; null or any other value
		// falls through to the role branches below.
		String isDeptResOpen = SysCache.getParamByKey("IS_DEPT_RES_MANAGER_OPEN");

		// 开启了启用宿舍资源管理功能并且是辅导员/学工系统部门资源管理员
		if("1".equals(isDeptResOpen) && (SecureUtil.getUser().getRoleName().contains("dept_manager")
			|| SecureUtil.getUser().getRoleName().contains("tutor"))){
			// Returning here skips the two resource-count service calls, which are made only on
			// the role-based path.
			return getDeptResSql();
		}

		// If no branch below matches, this stays empty and "" is returned, so callers must allow
		// for an empty condition.
		StringBuffer roomSql = new StringBuffer();
		// Both counts are fetched before any role is tested, even when a role branch wins; the
		// resource branch needs both to be above zero.
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		// Role tests use substring matching on the role-name string, and the branches are checked
		// in order; for example, a role name "tutor,headmaster" takes the tutor branch, never the
		// headmaster one.
		if (SecureUtil.getUser().getRoleName().contains("dept_manager") || SecureUtil.getUser().getRoleName().contains("schoolroom_manger")) {
			// Yields the rooms holding undeleted holiday-stay beds whose students belong to any
			// department the user manages with status 1; group by makes each room id appear once.
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM DORM_HOLIDAY_STAY A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.DEPT_ID IN (");
			roomSql.append("select dept_id from stuwork_dept_manager dm where dm.is_deleted=0 and dm.status=1  and TEACHER_ID = '").append(SecureUtil.getUserId()).append("'");
			roomSql.append(") group by b.room_id");
			roomSql.append(")");
		} else if (SecureUtil.getUser().getRoleName().contains("tutor")) {
			// Read only for tutors; it is compared as a string, not parsed.
			String tutor = SysCache.getParamByKey("DORM_DEPT_TUTOR");
			// "0" turns this check off. Otherwise, if the account is one of the entries listed in the
			// DORM_DEPT_TUTOR parameter, the tutor sees their whole department. If not, the tutor
			// sees only classes linked with type '16'.
			if(!"0".equals(tutor) && Arrays.asList(tutor.split("[,，;；\\s]+")).contains(SecureUtil.getUserAccount())) {
				// Reached when the account is listed: the parameter splits on runs of ASCII or
				// full-width commas and semicolons or whitespace, so "a，b; c" yields a, b and c,
				// and the account must equal one entry exactly.
				roomSql.append("b.room_id in (");
				roomSql.append("SELECT B.ROOM_ID FROM DORM_HOLIDAY_STAY A ");
				roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
				roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
				roomSql.append("WHERE A.IS_DELETED = 0 AND C.DEPT_ID IN (");
				// The department comes from the teacher row whose id equals the current user id.
				roomSql.append("select dept_id from base_teacher where is_deleted=0 and id = '").append(SecureUtil.getUserId()).append("'");
				roomSql.append(") group by b.room_id");
				roomSql.append(")");
			}else{
				// Same room subquery, but scoped by class links of type '16' for this teacher
				// instead of by department.
				roomSql.append("b.room_id in (");
				roomSql.append("SELECT B.ROOM_ID FROM DORM_HOLIDAY_STAY A ");
				roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
				roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
				roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
				roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' AND TEACHER_ID = '").append(SecureUtil.getUserId()).append("'");
				roomSql.append(") group by b.room_id");
				roomSql.append(")");
			}
		} else if (SecureUtil.getUser().getRoleName().contains("headmaster")) {
			// Same shape as the tutor class branch, with class links of type '18'.
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM DORM_HOLIDAY_STAY A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '").append(SecureUtil.getUserId()).append("'");
			roomSql.append(") group by b.room_id");
			roomSql.append(")");
		} else if (resRoleCount > 0 && resCount > 0) {
			// Resource-admin filter: a room matches if its building, unit, floor or room id is
			// assigned to the user, with resources_type choosing which column of b is compared.
			// The BUILDING_ID column holds ids for every level. The outer parentheses keep the ORs
			// grouped when the caller ANDs this with other conditions.
			roomSql.append("(");
			roomSql.append(" b.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'building')");
			roomSql.append(" or b.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'unit')");
			roomSql.append(" or b.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'floor')");
			roomSql.append(" or b.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'room')");
			roomSql.append(")");
		}
		// StringBuffer is local, so each call builds a fresh string.
		return roomSql.toString();
	}

	// 启用宿舍资源管理后返回辅导员/学工系统部门管理员管理的宿舍sql
	private String getDeptResSql(){
		// Starts empty so the fallback branch still applies if neither role matches.
		List<Long> list = new ArrayList<>();
		if (SecureUtil.getUser().getRoleName().contains("dept_manager")) {
			// 根据用户id获取管理的部门id列表
			list = userBuildingService.queryDeptManagerList();
		}else if (SecureUtil.getUser().getRoleName().contains("tutor")){
			list = userBuildingService.queryTutorDeptList();
		}

		StringBuffer roomSql = new StringBuffer();
		// A null or empty list from the service falls to the else branch, which uses the teacher's
		// own department instead.
		if(list != null && list.size()>0){
			String dept = "";
			// Builds a quoted, comma-separated list; for ids [3, 7] this gives "'3','7',".
			for(Long deptId : list){
				dept += "'"+deptId+"',";
			}

			// Always true here, since a non-empty list adds at least one quoted id.
			if(StringUtil.isNotBlank(dept)){
				// Drops the trailing comma, turning "'3','7'," into "'3','7'".
				dept = dept.substring(0, dept.length()-1);
				// Same four-level OR as the resource-admin filter, but the resources come from
				// DORM_DEPT_RES rows of the listed departments.
				roomSql.append("(");
				roomSql.append(" b.building_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id in (").append(dept).append(") and res_type = 'building')");
				roomSql.append(" or b.unit_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id in (").append(dept).append(") and res_type = 'unit')");
				roomSql.append(" or b.floor_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id in (").append(dept).append(") and res_type = 'floor')");
				roomSql.append(" or b.room_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id in (").append(dept).append(") and res_type = 'room')");
				roomSql.append(")");
			}

			return roomSql.toString();
		}else{
			// Fallback: dept_id is compared with "=" to a scalar subquery, so it expects at most
			// one BASE_TEACHER row for the user id, and no row matches no resource.
			roomSql.append("(");
			roomSql.append(" b.building_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id = (SELECT DEPT_ID FROM BASE_TEACHER WHERE ID = '").append(SecureUtil.getUserId()).append("') and res_type = 'building')");
			roomSql.append(" or b.unit_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id = (SELECT DEPT_ID FROM BASE_TEACHER WHERE ID ='").append(SecureUtil.getUserId()).append("') and res_type = 'unit')");
			roomSql.append(" or b.floor_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id = (SELECT DEPT_ID FROM BASE_TEACHER WHERE ID ='").append(SecureUtil.getUserId()).append("') and res_type = 'floor')");
			roomSql.append(" or b.room_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id = (SELECT DEPT_ID FROM BASE_TEACHER WHERE ID ='").append(SecureUtil.getUserId()).append("') and res_type = 'room')");
			roomSql.append(")");

			return roomSql.toString();
		}
	}

	// 获取当前角色查看房间的sql(不验证资源管理员)
	@Override
	public String getRoleSqlNoRes() {
		// Filters on b's own DEPT_ID, CLASS_ID and training_level columns instead of room
		// subqueries, so b must expose those columns. This method reads no system parameter and
		// has no resource-admin branch.
		StringBuffer roomSql = new StringBuffer();
		if (SecureUtil.getUser().getRoleName().contains("dept_manager")) {
			// Department managers see rows in departments they manage with status 1.
			roomSql.append("b.DEPT_ID IN (");
			roomSql.append("select dept_id from stuwork_dept_manager dm where dm.is_deleted=0 and dm.status=1  and TEACHER_ID = '").append(SecureUtil.getUserId()).append("'");
			roomSql.append(")");
		} else if (SecureUtil.getUser().getRoleName().contains("tutor")) {
			// Tutors here are always scoped by type '16' class links; DORM_DEPT_TUTOR is not
			// consulted.
			roomSql.append("b.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' AND TEACHER_ID = '").append(SecureUtil.getUserId()).append("'");
			roomSql.append(")");
		} else if (SecureUtil.getUser().getRoleName().contains("headmaster")) {
			roomSql.append("b.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '").append(SecureUtil.getUserId()).append("'");
			roomSql.append(")");
		}
		else if (SecureUtil.getUser().getRoleName().contains("GRADUATE_MANAGER")) {
			// The two IN lists are separate subqueries joined by AND. For example, manager rows
			// (D1, L1) and (D2, L2) also admit a row with D1 and L2. No outer parentheses are
			// added.
			roomSql.append(" b.dept_id in (SELECT dept_id FROM BASE_TRAINING_LEVEL_MANAGER where is_deleted = 0 and teacher_id = '").append(SecureUtil.getUserId()).append("')");
			roomSql.append(" and b.training_level in (SELECT training_level FROM BASE_TRAINING_LEVEL_MANAGER where is_deleted = 0 and teacher_id = '").append(SecureUtil.getUserId()).append("')");
		}
		return roomSql.toString();
	}

	// 获取当前角色查看房间的sql(包含资源管理员)
	@Override
	public String getRoleSql() {
		// Like getRoleSqlNoRes, but with a resource-admin branch in place of the GRADUATE_MANAGER
		// one; both counts are fetched up front.
		StringBuffer roomSql = new StringBuffer();
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		if (SecureUtil.getUser().getRoleName().contains("dept_manager")) {
			roomSql.append("b.DEPT_ID IN (");
			roomSql.append("select dept_id from stuwork_dept_manager dm where dm.is_deleted=0 and dm.status=1  and TEACHER_ID = '").append(SecureUtil.getUserId()).append("'");
			roomSql.append(")");
		} else if (SecureUtil.getUser().getRoleName().contains("tutor")) {
			roomSql.append("b.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' AND TEACHER_ID = '").append(SecureUtil.getUserId()).append("'");
			roomSql.append(")");
		} else if (SecureUtil.getUser().getRoleName().contains("headmaster")) {
			roomSql.append("b.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '").append(SecureUtil.getUserId()).append("'");
			roomSql.append(")");
		} else if (resRoleCount > 0 && resCount > 0) {
			// Reached only when no role branch matched and both counts are positive; the
			// parentheses keep the four ORs together.
			roomSql.append("(");
			roomSql.append(" b.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'building')");
			roomSql.append(" or b.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'unit')");
			roomSql.append(" or b.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'floor')");
			roomSql.append(" or b.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'room')");
			roomSql.append(")");
		}
		return roomSql.toString();
	}

	// 根据角色获取相关宿舍关系房间号sql列表
	@Override
	public String getRightRoleRooms() {
		// Uses the same routing as getRoleRooms, but every branch yields a full SELECT of room ids
		// that a caller can use as a subquery.
		String isDeptResOpen = SysCache.getParamByKey("IS_DEPT_RES_MANAGER_OPEN");

		// 开启了启用宿舍资源管理功能并且是辅导员/学工系统部门资源管理员
		if("1".equals(isDeptResOpen) && (SecureUtil.getUser().getRoleName().contains("dept_manager")
			|| SecureUtil.getUser().getRoleName().contains("tutor"))){
			return getDeptRighResSql();
		}

		// Empty when no branch matches, which leaves no SELECT at all.
		StringBuffer roomSql = new StringBuffer();
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		// Unlike getRoleRooms, only dept_manager is tested here; the other role name from that
		// method is not included.
		if (SecureUtil.getUser().getRoleName().contains("dept_manager")) {
			roomSql.append("SELECT B.ROOM_ID FROM dorm_holiday_stay A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.DEPT_ID IN (");
			roomSql.append("select dept_id from stuwork_dept_manager dm where dm.is_deleted=0 and dm.status=1  and TEACHER_ID = '").append(SecureUtil.getUserId()).append("'");
			roomSql.append(") group by b.room_id");
		} else if (SecureUtil.getUser().getRoleName().contains("tutor")) {
			roomSql.append("SELECT B.ROOM_ID FROM dorm_holiday_stay A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' AND TEACHER_ID = '").append(SecureUtil.getUserId()).append("'");
			roomSql.append(") group by b.room_id");
		} else if (SecureUtil.getUser().getRoleName().contains("headmaster")) {
			roomSql.append("SELECT B.ROOM_ID FROM dorm_holiday_stay A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '").append(SecureUtil.getUserId()).append("'");
			roomSql.append(") group by b.room_id");
		} else if (resRoleCount > 0 && resCount > 0) {
			// The resource branch reads the V_HOLIDAY_TREE_BEDS view instead of the holiday-stay
			// join; "WHERE 1=1 AND" lets the grouped OR condition follow directly.
			roomSql.append("SELECT B.ROOM_ID FROM V_HOLIDAY_TREE_BEDS b ");
			roomSql.append("WHERE 1=1 AND ");
			roomSql.append("(");
			roomSql.append(" b.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'building')");
			roomSql.append(" or b.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'unit')");
			roomSql.append(" or b.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'floor')");
			roomSql.append(" or b.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'room')");
			// group by returns each matching room id once.
			roomSql.append(") group by b.room_id");
		}
		return roomSql.toString();
	}

	// 启用宿舍资源管理后返回辅导员/学工系统部门管理员管理的宿舍sql
	private String getDeptRighResSql(){
		List<Long> list = new ArrayList<>();
		if (SecureUtil.getUser().getRoleName().contains("dept_manager")) {
			list = userBuildingService.queryDeptManagerList();
		}else if (SecureUtil.getUser().getRoleName().contains("tutor")){
			list = userBuildingService.queryTutorDeptList();
		}

		StringBuffer roomSql = new StringBuffer();
		// A null or empty list takes the else branch, which uses the user's BASE_TEACHER
		// department.
		if(list != null && list.size()>0){
			String dept = "";
			// For ids [3, 7] this builds "'3','7',", and the trailing comma is removed below.
			for(Long deptId : list){
				dept += "'"+deptId+"',";
			}

			if(StringUtil.isNotBlank(dept)){
				// Removing the last character is safe because the list is non-empty, so dept ends
				// with a comma.
				dept = dept.substring(0, dept.length()-1);
				roomSql.append("SELECT B.ROOM_ID FROM V_HOLIDAY_TREE_BEDS b ");
				roomSql.append("WHERE 1=1 AND ");
				roomSql.append("(");
				roomSql.append(" b.building_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id in (").append(dept).append(") and res_type = 'building')");
				roomSql.append(" or b.unit_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id in (").append(dept).append(") and res_type = 'unit')");
				roomSql.append(" or b.floor_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id in (").append(dept).append(") and res_type = 'floor')");
				roomSql.append(" or b.room_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id in (").append(dept).append(") and res_type = 'room')");
				roomSql.append(")");
				// Grouping comes after the closing parenthesis so it applies to the whole SELECT.
				roomSql.append(" group by b.room_id");
			}

			return roomSql.toString();
		}else{
			// Fallback: the department comes from a scalar subquery compared with "=", so it
			// expects at most one teacher row.
			roomSql.append("SELECT B.ROOM_ID FROM V_HOLIDAY_TREE_BEDS b ");
			roomSql.append("WHERE 1=1 AND ");
			roomSql.append("(");
			roomSql.append(" b.building_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id = (SELECT DEPT_ID FROM BASE_TEACHER WHERE ID = '").append(SecureUtil.getUserId()).append("') and res_type = 'building')");
			roomSql.append(" or b.unit_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id = (SELECT DEPT_ID FROM BASE_TEACHER WHERE ID ='").append(SecureUtil.getUserId()).append("') and res_type = 'unit')");
			roomSql.append(" or b.floor_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id = (SELECT DEPT_ID FROM BASE_TEACHER WHERE ID ='").append(SecureUtil.getUserId()).append("') and res_type = 'floor')");
			roomSql.append(" or b.room_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id = (SELECT DEPT_ID FROM BASE_TEACHER WHERE ID ='").append(SecureUtil.getUserId()).append("') and res_type = 'room')");
			roomSql.append(")");
			roomSql.append(" group by b.room_id");

			return roomSql.toString();
		}
	}
}
