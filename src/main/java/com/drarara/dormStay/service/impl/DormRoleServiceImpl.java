/*
 * Builds SQL text that limits dormitory queries to the rooms, departments or classes the logged-in
 * user may see, picking one branch by role. Most methods return a condition fragment for a
 * caller's WHERE clause. getRightRoleRooms, getDeptRooms and getDeptRighResSql instead return
 * complete SELECT statements that list room ids. The role comes either from the session user's
 * role name, matched as a substring, or from a role id resolved through SysCache, matched exactly.
 * System parameters read from SysCache can switch on department-resource or inspector scoping, and
 * these are checked before any role branch. In the role-driven builders, a user who matches no
 * branch gets an empty string.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.dormDaily.entity.Inspector;
import com.drarara.dormDaily.service.IInspectorService;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormStay.service.IDormRoleService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 通过角色控制数据权限
 **/
@Service
@AllArgsConstructor
@Slf4j
public class DormRoleServiceImpl implements IDormRoleService {

	/**
	 * Supplies the two counts that gate the building-administrator branch in every builder, and
	 * the department id lists used by getDeptResSql and getDeptRighResSql.
	 */
	@Autowired
	private IUserBuildingService userBuildingService;
	/**
	 * Used only by getScopeRooms, to load the enabled inspector record of the current user when
	 * inspector scoping is switched on.
	 */
	@Autowired
	private IInspectorService inspectorService;

	/**
	 * 获取参数（楼栋权限有关）
	 * @param roleId
	 * @return
	 */
	private String checkParam(Long roleId) {
		// The role is taken from the roleId argument, but every teacher id inserted below comes
		// from the logged-in session. A role id and a session user that do not belong together
		// therefore produce a filter for the session user.
		String roleAlias = SysCache.getRoleAlias(roleId);
		// A null or blank alias skips all three role branches, so only the building-administrator
		// counts can still produce a fragment.
		StringBuffer roomSql = new StringBuffer();
		// 验证是否有楼栋权限
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		// 验证楼栋是否有分配
		Integer resCount = userBuildingService.checkResources();
		// Uses exact equality on the alias, unlike the session-based builders, which use contains
		// on the role name. The three role branches are tested before the building branch, so a
		// role match wins even when the user also has buildings assigned.
		if (StrUtil.isNotBlank(roleAlias) && roleAlias.equals("dept_manager")) {
			// The fragment qualifies columns with alias b, so it only works inside a query that
			// defines b with the DEPT_ID, CLASS_ID, building_id, unit_id, floor_id and room_id
			// columns it refers to.
			roomSql.append("b.DEPT_ID IN (");
			// Matches departments through stuwork_dept_manager rows that are not deleted and have
			// status 1 for this teacher. A teacher with several such rows matches every one of
			// those departments.
			roomSql.append("select dept_id from stuwork_dept_manager dm where dm.is_deleted=0 and dm.status=1  " +
				"and TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			roomSql.append(")");
		} else if (StrUtil.isNotBlank(roleAlias) && roleAlias.equals("tutor")) {
			// The tutor and headmaster branches differ only in the BASE_CLASS_TEACHER type they
			// filter on: '16' here and '18' for headmaster.
			roomSql.append("b.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' AND TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			roomSql.append(")");
		} else if (StrUtil.isNotBlank(roleAlias) && roleAlias.equals("headmaster")) {
			roomSql.append("b.CLASS_ID IN (");
			// Same class lookup as the tutor branch, but with type '18', so a teacher linked to a
			// class under only one of the two types sees that class in only one branch.
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			roomSql.append(")");
		} else if (resRoleCount > 0 && resCount > 0) {
			// 楼栋管理员
			roomSql.append("(");
			// Each of the four subqueries reads dorm_user_building for one resources_type, with
			// BUILDING_ID holding the id at that level. A row passes if its building, unit, floor
			// or the room itself is assigned to the user. The four tests are ORed inside one pair
			// of parentheses so the result stays a single condition when the caller ANDs it.
			roomSql.append(" b.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'building')");
			roomSql.append(" or b.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'unit')");
			roomSql.append(" or b.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'floor')");
			roomSql.append(" or b.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'room')");
			// This closing parenthesis pairs with the one opened before the building subquery.
			// Dropping it would let the caller's following AND bind only to the last OR term.
			roomSql.append(")");
		}
		// Empty when the alias matches no role and either resource count is zero.
		return roomSql.toString();
	}

	/**
	 * 宿舍查询--根据登陆人角色获取room_id
	 * @param roleId
	 * @return
	 */
	private String getRoleRooms(Long roleId) {
		// Does the same role branching as checkParam, but every branch yields a room_id filter
		// instead of a department or class filter.
		String roleAlias = SysCache.getRoleAlias(roleId);
		StringBuffer roomSql = new StringBuffer();
		// 验证是否有楼栋权限
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		// 验证楼栋是否有分配
		Integer resCount = userBuildingService.checkResources();
		if (StrUtil.isNotBlank(roleAlias) && roleAlias.equals("dept_manager")) {
			// Room ids are derived from bed assignments: DORM_STUDENTBED rows that are not
			// deleted, joined to BASE_BEDS for the room and to BASE_STUDENT for department or
			// class. A room where none of the matching students holds a bed is left out.
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.DEPT_ID IN (");
			roomSql.append("select dept_id from stuwork_dept_manager dm where dm.is_deleted=0 and dm.status=1 " +
				" and TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			// Inside this subquery, B is BASE_BEDS, and SQL treats the unquoted b and B as the
			// same alias. The group by therefore collapses the many beds of one room into a single
			// room id.
			roomSql.append(") group by b.room_id");
			roomSql.append(")");
		} else if (StrUtil.isNotBlank(roleAlias) && roleAlias.equals("tutor")) {
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			// For tutors, rooms are selected by the students' CLASS_ID rather than DEPT_ID, so
			// only rooms that hold students of the tutor's own classes appear.
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' AND TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			roomSql.append(") group by b.room_id");
			roomSql.append(")");
		} else if (StrUtil.isNotBlank(roleAlias) && roleAlias.equals("headmaster")) {
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			// Same room derivation as the tutor branch, differing only in type '18'.
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			roomSql.append(") group by b.room_id");
			roomSql.append(")");
		} else if (resRoleCount > 0 && resCount > 0) {
			// 楼栋管理员
			roomSql.append("(");
			// The building-administrator branch filters the caller's rows directly by location
			// columns. It does not go through bed assignments, so assigned rooms appear even when
			// they are empty.
			roomSql.append(" b.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'building')");
			roomSql.append(" or b.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'unit')");
			roomSql.append(" or b.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'floor')");
			roomSql.append(" or b.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'room')");
			roomSql.append(")");
		}
		// Empty when no branch applies.
		return roomSql.toString();
	}

	/**
	 * 根据登陆人角色获取构建SQL
	 * @return
	 */
	@Override
	public String getRoleSql() {
		// Produces the same fragments as checkParam, but reads the role from the session role name
		// with contains. If the name lists several roles, the first match in the order
		// dept_manager, tutor, headmaster wins. For example, "tutor,headmaster" gives the type
		// '16' class filter.
		StringBuffer roomSql = new StringBuffer();
		// 验证是否有楼栋权限
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		// 验证楼栋是否有分配
		Integer resCount = userBuildingService.checkResources();
		// Both resource counts are fetched before this test even when a role branch wins. Only the
		// final branch needs both of them above zero.
		if (SecureUtil.getUser().getRoleName().contains("dept_manager")) {
			roomSql.append("b.DEPT_ID IN (");
			roomSql.append("select dept_id from stuwork_dept_manager dm where dm.is_deleted=0 and dm.status=1 " +
				" and TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			roomSql.append(")");
		} else if (SecureUtil.getUser().getRoleName().contains("tutor")) {
			roomSql.append("b.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' AND TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			roomSql.append(")");
		} else if (SecureUtil.getUser().getRoleName().contains("headmaster")) {
			roomSql.append("b.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			roomSql.append(")");
		} else if (resRoleCount > 0 && resCount > 0) {
			// 楼栋管理员
			roomSql.append("(");
			roomSql.append(" b.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'building')");
			roomSql.append(" or b.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'unit')");
			roomSql.append(" or b.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'floor')");
			roomSql.append(" or b.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'room')");
			roomSql.append(")");
		}
		return roomSql.toString();
	}

	/**
	 * 根据登陆人角色获取构建SQL  消息
	 * @return
	 */
	@Override
	public String getRoleSql1(String roleName, String userNo) {
		// Nothing here comes from the session. The caller supplies the role name and the user
		// number, and the matching teacher or account id is resolved inside the SQL.
		StringBuffer roomSql = new StringBuffer();
		// 转义单引号，防止拼接SQL注入
		if (userNo != null) {
			// For example, an input of O'Brien becomes O''Brien, which keeps the quote inside the
			// string literal. A null userNo is left unchanged and is concatenated as the text
			// null.
			userNo = userNo.replace("'", "''");
		}

		// The branches are tested in the order dept_manager, tutor, buliding_manager (spelled as
		// in the role name). There is no headmaster branch, and the building branch is chosen by
		// role name, not by the resource counts used elsewhere.
		if (roleName.contains("dept_manager")) {
			roomSql.append("b.DEPT_ID IN (");
			roomSql.append("select dept_id from stuwork_dept_manager dm where dm.is_deleted=0 and dm.status=1 " +
				" and TEACHER_ID in( select id from base_teacher where teacher_no = '" + userNo + "')");
			roomSql.append(")");
		} else if (roleName.contains("tutor")) {
			roomSql.append("b.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' " +
				"AND TEACHER_ID in( select id from base_teacher where teacher_no = '" + userNo + "')");
			roomSql.append(")");
		} else if (roleName.contains("buliding_manager")) {
			// 楼栋管理员
			roomSql.append("(");
			// In this branch userNo is matched against blade_user.account, not teacher_no. The
			// resources_type clause is appended after the user_id subquery closes, so it restricts
			// the dorm_user_building rows.
			roomSql.append(" b.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 " +
				"and user_id in( select id from blade_user where account = '" + userNo + "')")
				.append(" and resources_type = 'building')");
			roomSql.append(" or b.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 " +
				"and user_id in( select id from blade_user where account = '" + userNo + "')")
				.append(" and resources_type = 'unit')");
			roomSql.append(" or b.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 " +
				"and user_id in( select id from blade_user where account = '" + userNo + "')")
				.append(" and resources_type = 'floor')");
			roomSql.append(" or b.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 " +
				"and user_id in( select id from blade_user where account = '" + userNo + "')")
				.append(" and resources_type = 'room')");
			// This closes the outer group that holds the four ORed location tests, mirroring the
			// session-based building branch.
			roomSql.append(")");
		}

		// Empty when roleName contains none of the three names.
		return roomSql.toString();
	}

	/**
	 * 宿舍查询--根据登陆人角色获取room_id
	 * @param
	 * @return
	 */
	@Override
	public String getRoleRooms() {
		// A value of "1" switches on department resource control. It affects only users whose role
		// name contains dept_manager or tutor; headmasters and building administrators fall
		// through to the normal branches.
		String isDeptResOpen = SysCache.getParamByKey("IS_DEPT_RES_MANAGER_OPEN");
		if ("1".equals(isDeptResOpen) && (SecureUtil.getUser().getRoleName().contains("dept_manager") || SecureUtil.getUser().getRoleName().contains("tutor"))) {
			// 开启了院系房间权限控制的开关
			return getDeptResSql();
		}
		// The resource counts are read only after the department-resource shortcut has been ruled
		// out.
		StringBuffer roomSql = new StringBuffer();
		// 验证是否有楼栋权限
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		// 验证楼栋是否有分配
		Integer resCount = userBuildingService.checkResources();

		// schoolroom_manger, spelled as in the role name, is handled exactly like dept_manager.
		// Unlike the role-id builders, this subquery has no group by, so the IN list may repeat a
		// room id.
		if (SecureUtil.getUser().getRoleName().contains("dept_manager") || SecureUtil.getUser().getRoleName().contains("schoolroom_manger")) {
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.DEPT_ID IN (");
			roomSql.append("select dept_id from stuwork_dept_manager dm where dm.is_deleted=0 and dm.status=1 " +
				" and TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			roomSql.append(")");
			roomSql.append(")");
		} else if (SecureUtil.getUser().getRoleName().contains("tutor")) {
			// DORM_DEPT_TUTOR lists the accounts of tutors who see their whole department instead
			// of only their classes. A value of "0" disables the list.
			String tutor = SysCache.getParamByKey("DORM_DEPT_TUTOR");
			// The split uses one or more ASCII or full-width commas, ASCII or full-width
			// semicolons, or whitespace, and the account must equal an item exactly. For example,
			// "t01，t02; t03" splits into t01, t02 and t03.
			if (!"0".equals(tutor) && Arrays.asList(tutor.split("[,，;；\\s]+")).contains(SecureUtil.getUserAccount())) {
				roomSql.append("b.room_id in (");
				roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
				roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
				roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
				roomSql.append("WHERE A.IS_DELETED = 0 AND C.DEPT_ID IN (");
				// The department is that of the BASE_TEACHER row whose id equals the session user
				// id, so a listed tutor with no teacher row sees no rooms.
				roomSql.append("select dept_id from base_teacher where is_deleted=0 and id = '" + SecureUtil.getUserId() + "'");
				roomSql.append(")");
				roomSql.append(")");
			} else {
				// Tutors not on the list get only the rooms of students in the classes they are
				// linked to with type '16'.
				roomSql.append("b.room_id in (");
				roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
				roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
				roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
				roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
				roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' AND TEACHER_ID = '" + SecureUtil.getUserId() + "'");
				roomSql.append(")");
				roomSql.append(")");
			}
		} else if (SecureUtil.getUser().getRoleName().contains("headmaster")) {
			// The headmaster branch mirrors the tutor fallback, using type '18'.
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			roomSql.append(")");
			roomSql.append(")");
		} else if (resRoleCount > 0 && resCount > 0) {
			// 楼栋管理员
			roomSql.append("(");
			// The building-administrator branch is reached only when no role name matched and both
			// resource counts are above zero.
			roomSql.append(" b.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'building')");
			roomSql.append(" or b.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'unit')");
			roomSql.append(" or b.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'floor')");
			roomSql.append(" or b.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'room')");
			roomSql.append(")");
		}
		// Empty when no branch applies.
		return roomSql.toString();
	}

	@Override
	public String getScopeRooms() {
		// The department-resource shortcut is checked before the inspector switch, so department
		// managers and tutors with that flag on are never scoped as inspectors.
		String isDeptResOpen = SysCache.getParamByKey("IS_DEPT_RES_MANAGER_OPEN");
		if ("1".equals(isDeptResOpen) && (SecureUtil.getUser().getRoleName().contains("dept_manager") || SecureUtil.getUser().getRoleName().contains("tutor"))) {
			// 开启了院系房间权限控制的开关
			return getDeptResSql();
		}

		StringBuffer roomSql = new StringBuffer();
		// A DORM_INSPECTOR_SCOPE value of "1" replaces every role branch with the inspector's own
		// scope. If the user has no enabled inspector record, the result is an empty string.
		String dormInspectorCheckScope = SysCache.getParamByKey("DORM_INSPECTOR_SCOPE");
		if ("1".equals(dormInspectorCheckScope)) {
			Long userId = SecureUtil.getUserId();
			// The lambda query builds the condition inspector = userId AND is_enabled = '1' from
			// the entity's getter references.
			Inspector inspector = inspectorService.getOne(Wrappers.<Inspector>lambdaQuery()
				.eq(Inspector::getInspector, userId)
				.eq(Inspector::getIsEnabled, "1"));
			if (inspector != null) {
				// A scopeType of "1" means inspect_scope lists building ids. Any other value,
				// including null, treats it as a list of department ids.
				if ("1".equals(inspector.getScopeType())) {
					// FIND_IN_SET returns the 1-based position of BUILDING_ID within the comma
					// list read back from dorm_inspector, and 0 when it is absent. BUILDING_ID is
					// unqualified, so it resolves against the caller's query.
					roomSql.append(" FIND_IN_SET(BUILDING_ID, (SELECT inspect_scope FROM dorm_inspector WHERE is_deleted = 0 AND is_enabled = 1 AND inspector ='").append(userId).append("')) > 0");

				} else {//返回检查范围内的学院
					// Splits the comma list into one row per item. With inspect_scope "5,9", the
					// wrapped text is ",5,9,". For lvl 1, the first comma is at 1 and the second
					// at 3, giving substr(2, 1) = 5. For lvl 2, the commas are at 3 and 5, giving
					// substr(4, 1) = 9.
					roomSql.append("  rd.dept_id in (SELECT  substr(inspect_scope,instr(inspect_scope, ',', 1, levels.lvl) + 1,instr(inspect_scope, ',', 1, levels.lvl + 1) -");
					roomSql.append("(instr(inspect_scope, ',', 1, levels.lvl) + 1)) as inspect_scope");
					// cnt is the number of items: the length minus the length with commas removed,
					// plus one. For "5,9" that is 3 - 2 + 1 = 2. nvl turns the null from REPLACE
					// on an all-comma value into 0.
					roomSql.append("  FROM (SELECT   ',' || inspect_scope || ',' AS inspect_scope, length(inspect_scope) - nvl(length(REPLACE(inspect_scope, ',')), 0) + 1 AS cnt");
					roomSql.append("  FROM (SELECT inspect_scope FROM dorm_inspector WHERE is_deleted = 0");
					roomSql.append("  AND is_enabled = 1 AND inspector ='").append(userId).append("') ) a, ");
					// max_len is computed as length(scope || ',') minus the comma-free length; for
					// "5,9" that is 4 - 2 = 2. CONNECT BY LEVEL then generates lvl values 1 up to
					// max_len from the single-row subquery.
					roomSql.append("  (SELECT rownum AS lvl   FROM (SELECT MAX(length(inspect_scope || ',') - nvl(length(REPLACE(inspect_scope, ',')), 0)) max_len ");
					roomSql.append("  FROM (SELECT inspect_scope FROM dorm_inspector WHERE is_deleted = 0  AND is_enabled = 1 AND inspector ='").append(userId).append("') )");
					// The condition levels.lvl <= a.cnt keeps only as many levels as the scope has
					// items, so no substring is taken past the last comma.
					roomSql.append("  CONNECT BY LEVEL <= max_len) levels WHERE levels.lvl <= a.cnt) ");

				}
			}
		} else {
			// 验证是否有楼栋权限
			Integer resRoleCount = userBuildingService.checkResourcesRole();
			// 验证楼栋是否有分配
			Integer resCount = userBuildingService.checkResources();

			// With inspector scoping off, the role branches are the same as in getRoleRooms,
			// including the DORM_DEPT_TUTOR override.
			if (SecureUtil.getUser().getRoleName().contains("dept_manager") || SecureUtil.getUser().getRoleName().contains("schoolroom_manger")) {
				roomSql.append("b.room_id in (");
				roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
				roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
				roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
				roomSql.append("WHERE A.IS_DELETED = 0 AND C.DEPT_ID IN (");
				roomSql.append("select dept_id from stuwork_dept_manager dm where dm.is_deleted=0 and dm.status=1 " +
					" and TEACHER_ID = '" + SecureUtil.getUserId() + "'");
				roomSql.append(")");
				roomSql.append(")");
			} else if (SecureUtil.getUser().getRoleName().contains("tutor")) {
				String tutor = SysCache.getParamByKey("DORM_DEPT_TUTOR");
				// The same separator rules as in getRoleRooms decide whether this tutor sees the
				// whole department.
				if (!"0".equals(tutor) && Arrays.asList(tutor.split("[,，;；\\s]+")).contains(SecureUtil.getUserAccount())) {
					roomSql.append("b.room_id in (");
					roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
					roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
					roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
					roomSql.append("WHERE A.IS_DELETED = 0 AND C.DEPT_ID IN (");
					roomSql.append("select dept_id from base_teacher where is_deleted=0 and id = '" + SecureUtil.getUserId() + "'");
					roomSql.append(")");
					roomSql.append(")");
				} else {
					roomSql.append("b.room_id in (");
					roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
					roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
					roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
					roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
					roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' AND TEACHER_ID = '" + SecureUtil.getUserId() + "'");
					roomSql.append(")");
					roomSql.append(")");
				}
			} else if (SecureUtil.getUser().getRoleName().contains("headmaster")) {
				roomSql.append("b.room_id in (");
				roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
				roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
				roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
				roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
				roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '" + SecureUtil.getUserId() + "'");
				roomSql.append(")");
				roomSql.append(")");
			} else if (resRoleCount > 0 && resCount > 0) {
				// 楼栋管理员
				roomSql.append("(");
				// The building-administrator branch is reached only with inspector scoping off, no
				// matching role name, and both counts above zero.
				roomSql.append(" b.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'building')");
				roomSql.append(" or b.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'unit')");
				roomSql.append(" or b.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'floor')");
				roomSql.append(" or b.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'room')");
				roomSql.append(")");
			}
		}
		// Empty when an inspector record is missing or no role branch applies.
		return roomSql.toString();
	}

	/**
	 * 查看当前登陆人所对应系限制的房间
	 *
	 * @return
	 */
	private String getDeptResSql() {
		// The list stays empty for role names containing neither dept_manager nor tutor, which
		// sends the method to the teacher-department fallback below.
		List<Long> list = new ArrayList<>();
		if (SecureUtil.getUser().getRoleName().contains("dept_manager")) {
			list = userBuildingService.queryDeptManagerList();
		} else if (SecureUtil.getUser().getRoleName().contains("tutor")) {
			list = userBuildingService.queryTutorDeptList();
		}
		StringBuffer roomSql = new StringBuffer();
		// Builds a quoted list from the department ids. For example, [3, 7] becomes "'3','7',",
		// and the trailing comma is then cut off.
		if (list != null && list.size() > 0) {
			String dept = "";
			for (Long deptId : list) {
				dept += "'" + String.valueOf(deptId) + "',";
			}
			if (StringUtil.isNotBlank(dept)) {
				// Removes the final comma so the text fits inside IN (...). For example,
				// "'3','7'," becomes "'3','7'".
				dept = dept.substring(0, dept.length() - 1);
				roomSql.append("(");
				// DORM_DEPT_RES maps a department to resources at four levels through res_type,
				// and res_id holds the id at that level. A row passes if any of its levels is
				// assigned to one of the listed departments.
				roomSql.append(" b.building_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id in (" + dept + ") and res_type = 'building')");
				roomSql.append(" or b.unit_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id in (" + dept + ") and res_type = 'unit')");
				roomSql.append(" or b.floor_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id in (" + dept + ") and res_type = 'floor')");
				roomSql.append(" or b.room_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id in (" + dept + ") and res_type = 'room')");
				roomSql.append(")");
			}
			return roomSql.toString();
		}
		// Used when the service returns null or an empty list. It falls back to the department of
		// the BASE_TEACHER row whose id is the session user, compared with = as a scalar subquery.
		roomSql.append("(");
		roomSql.append(" b.building_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id = (SELECT DEPT_ID FROM BASE_TEACHER WHERE ID = '" + SecureUtil.getUserId() + "') and res_type = 'building')");
		roomSql.append(" or b.unit_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id = (SELECT DEPT_ID FROM BASE_TEACHER WHERE ID ='" + SecureUtil.getUserId() + "') and res_type = 'unit')");
		roomSql.append(" or b.floor_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id = (SELECT DEPT_ID FROM BASE_TEACHER WHERE ID ='" + SecureUtil.getUserId() + "') and res_type = 'floor')");
		roomSql.append(" or b.room_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id = (SELECT DEPT_ID FROM BASE_TEACHER WHERE ID ='" + SecureUtil.getUserId() + "') and res_type = 'room')");
		roomSql.append(")");
		// Never empty, though the fallback matches nothing when the user has no teacher row or the
		// department has no resources.
		return roomSql.toString();
	}

	/**
	 * 根据登陆人角色获取学生查询构建SQL
	 * @return
	 */
	@Override
	public String getRoleSqlNoRes() {
		// No resource counts are read here, and there is no building-administrator branch. Users
		// with none of the four role names get an empty string.
		StringBuffer roomSql = new StringBuffer();
		if (SecureUtil.getUser().getRoleName().contains("dept_manager")) {
			roomSql.append("b.DEPT_ID IN (");
			roomSql.append("select dept_id from stuwork_dept_manager dm where dm.is_deleted=0 and dm.status=1 " +
				" and TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			roomSql.append(")");
		} else if (SecureUtil.getUser().getRoleName().contains("tutor")) {
			roomSql.append("b.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' AND TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			roomSql.append(")");
		} else if (SecureUtil.getUser().getRoleName().contains("headmaster")) {
			roomSql.append("b.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			roomSql.append(")");
		} else if (SecureUtil.getUser().getRoleName().contains("GRADUATE_MANAGER")) {
			// 研究生
			roomSql.append(" b.dept_id in (SELECT dept_id FROM BASE_TRAINING_LEVEL_MANAGER where is_deleted = 0 and teacher_id = '" + SecureUtil.getUserId() + "')");
			// Department and training level are matched independently, so a department from one
			// manager row combined with a training level from another of the same teacher's rows
			// also passes.
			roomSql.append(" and b.training_level in (SELECT training_level FROM BASE_TRAINING_LEVEL_MANAGER where is_deleted = 0 and teacher_id = '" + SecureUtil.getUserId() + "')");
		}
		return roomSql.toString();
	}




	/**
	 * 宿舍入住--根据登陆人角色获取room_id
	 * @return
	 */
	@Override
	public String getCheckInRoleRooms() {
		// Room ids come from dorm_studentbed_checkin instead of DORM_STUDENTBED, so this filter
		// follows check-in records rather than current bed assignments.
		StringBuffer roomSql = new StringBuffer();
		// 验证是否有楼栋权限
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		// 验证楼栋是否有分配
		Integer resCount = userBuildingService.checkResources();
		// For department managers and schoolroom_manger, departments come from the session user's
		// own comma-separated dept id, not from stuwork_dept_manager.
		if (SecureUtil.getUser().getRoleName().contains("dept_manager") || SecureUtil.getUser().getRoleName().contains("schoolroom_manger")) {
			// 获取学院编号
			String[] deptId = SecureUtil.getUser().getDeptId().split(",");
			List<String> deptList = new ArrayList<>();
			//这里构建院系SQL
			StringBuffer deptSql = new StringBuffer();
			// Each id is quoted and followed by a comma. For example, "101,102" builds
			// "'101','102',".
			for (int i = 0; i < deptId.length; i++) {
				deptSql.append("'" + deptId[i] + "'" + ",");
			}
			// Drops the trailing comma, leaving "'101','102'". A single id "101" leaves "'101'".
			deptSql.deleteCharAt(deptSql.toString().length() - 1);
			//这里通过院系进行查询
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM dorm_studentbed_checkin A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.DEPT_ID IN (");
			roomSql.append(deptSql);
			// The group by B.ROOM_ID collapses the many check-in records of one room into a single
			// id.
			roomSql.append(")  group by B.ROOM_ID");
			roomSql.append(")");
		} else if (SecureUtil.getUser().getRoleName().contains("tutor")) {
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM dorm_studentbed_checkin A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' " +
				" AND TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			roomSql.append(") group by B.ROOM_ID");
			roomSql.append(")");
		} else if (SecureUtil.getUser().getRoleName().contains("headmaster")) {
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM dorm_studentbed_checkin A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			roomSql.append(") group by B.ROOM_ID");
			roomSql.append(")");
		} else if (resRoleCount > 0 && resCount > 0) {
			// 楼栋管理员
			roomSql.append("b.room_id in ( ");
			roomSql.append("select b.room_id from dorm_studentbed_checkin a  ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID  ");
			roomSql.append("left join v_base_dorm_room c on b.room_id = c.room_id ");
			roomSql.append("where A.IS_DELETED = 0 AND (");
			roomSql.append(" c.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'building')");
			roomSql.append(" or c.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'unit')");
			roomSql.append(" or c.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'floor')");
			roomSql.append(" or c.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'room')");
			// The double parenthesis closes first the ORed location group and then the outer IN.
			roomSql.append("))");
		}
		// Empty when no branch applies.
		return roomSql.toString();
	}

	/**
	 * 宿舍领取--根据登陆人角色获取room_id
	 * @return
	 */
	@Override
	public String getCollectRoleRooms() {
		// Same branching as getCheckInRoleRooms, but room ids come from dorm_student_collect
		// records.
		StringBuffer roomSql = new StringBuffer();
		// 验证是否有楼栋权限
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		// 验证楼栋是否有分配
		Integer resCount = userBuildingService.checkResources();
		if (SecureUtil.getUser().getRoleName().contains("dept_manager") || SecureUtil.getUser().getRoleName().contains("schoolroom_manger")) {
			// 获取学院编号
			String[] deptId = SecureUtil.getUser().getDeptId().split(",");
			List<String> deptList = new ArrayList<>();
			//这里构建院系SQL
			StringBuffer deptSql = new StringBuffer();
			for (int i = 0; i < deptId.length; i++) {
				deptSql.append("'" + deptId[i] + "'" + ",");
			}
			// Strips the trailing comma left by the loop above, as in the check-in builder.
			deptSql.deleteCharAt(deptSql.toString().length() - 1);
			//这里通过院系进行查询
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM dorm_student_collect A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE  A.IS_DELETED = 0 AND C.DEPT_ID IN (");
			roomSql.append(deptSql);
			roomSql.append(") group by B.ROOM_ID");
			roomSql.append(")");
		} else if (SecureUtil.getUser().getRoleName().contains("tutor")) {
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM dorm_student_collect A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' AND TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			roomSql.append(") group by B.ROOM_ID");
			roomSql.append(")");
		} else if (SecureUtil.getUser().getRoleName().contains("headmaster")) {
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM dorm_student_collect A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			roomSql.append(") group by B.ROOM_ID");
			roomSql.append(")");
		} else if (resRoleCount > 0 && resCount > 0) {
			// 楼栋管理员
			roomSql.append("b.room_id in ( ");
			roomSql.append("select b.room_id from dorm_student_collect a  ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID  ");
			roomSql.append("left join v_base_dorm_room c on b.room_id = c.room_id ");
			roomSql.append("where A.IS_DELETED = 0 AND (");
			roomSql.append(" c.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'building')");
			roomSql.append(" or c.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'unit')");
			roomSql.append(" or c.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'floor')");
			roomSql.append(" or c.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'room')");
			roomSql.append("))");
		}
		// Empty when no branch applies.
		return roomSql.toString();
	}

	/**
	 * 宿舍退宿--根据登陆人角色获取room_id
	 * @return
	 */
	@Override
	public String getCheckOutRoleRooms() {
		// Same branching as getCheckInRoleRooms, but room ids come from dorm_studentbed_checkout
		// records.
		StringBuffer roomSql = new StringBuffer();
		// 验证是否有楼栋权限
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		// 验证楼栋是否有分配
		Integer resCount = userBuildingService.checkResources();
		if (SecureUtil.getUser().getRoleName().contains("dept_manager") || SecureUtil.getUser().getRoleName().contains("schoolroom_manger")) {

			// 获取学院编号
			String[] deptId = SecureUtil.getUser().getDeptId().split(",");
			List<String> deptList = new ArrayList<>();
			//这里构建院系SQL
			StringBuffer deptSql = new StringBuffer();
			for (int i = 0; i < deptId.length; i++) {
				deptSql.append("'" + deptId[i] + "'" + ",");
			}
			// Strips the trailing comma so the quoted dept ids fit the IN list below.
			deptSql.deleteCharAt(deptSql.toString().length() - 1);
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM dorm_studentbed_checkout A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE  A.IS_DELETED = 0 AND C.DEPT_ID IN (");
			roomSql.append(deptSql);
			roomSql.append(") group by B.ROOM_ID");
			roomSql.append(")");
		} else if (SecureUtil.getUser().getRoleName().contains("tutor")) {
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM dorm_studentbed_checkout A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' AND TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			roomSql.append(") group by B.ROOM_ID");
			roomSql.append(")");
		} else if (SecureUtil.getUser().getRoleName().contains("headmaster")) {
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM dorm_studentbed_checkout A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			roomSql.append(") group by B.ROOM_ID");
			roomSql.append(")");
		} else if (resRoleCount > 0 && resCount > 0) {
			// 楼栋管理员
			roomSql.append("b.room_id in ( ");
			roomSql.append("select b.room_id from dorm_studentbed_checkout a  ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID  ");
			roomSql.append("left join v_base_dorm_room c on b.room_id = c.room_id ");
			roomSql.append("where A.IS_DELETED = 0 AND (");
			roomSql.append(" c.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'building')");
			roomSql.append(" or c.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'unit')");
			roomSql.append(" or c.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'floor')");
			roomSql.append(" or c.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'room')");
			roomSql.append("))");
		}
		// Empty when no branch applies.
		return roomSql.toString();
	}

	@Override
	public String getRoleByRoleId(Long roleId) {
		// Produces the same output as checkParam. The role comes from the roleId argument, but the
		// teacher id still comes from the session.
		String roleAlias = SysCache.getRoleAlias(roleId);
		StringBuffer roomSql = new StringBuffer();
		// 验证是否有楼栋权限
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		// 验证楼栋是否有分配
		Integer resCount = userBuildingService.checkResources();
		// Exact alias equality, so an alias such as "dept_manager_x" falls through to the building
		// branch.
		if (StrUtil.isNotBlank(roleAlias) && roleAlias.equals("dept_manager")) {
			roomSql.append("b.DEPT_ID IN (");
			roomSql.append("select dept_id from stuwork_dept_manager dm where dm.is_deleted=0 and dm.status=1  " +
				"and TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			roomSql.append(")");
		} else if (StrUtil.isNotBlank(roleAlias) && roleAlias.equals("tutor")) {
			roomSql.append("b.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' AND TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			roomSql.append(")");
		} else if (StrUtil.isNotBlank(roleAlias) && roleAlias.equals("headmaster")) {
			roomSql.append("b.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			roomSql.append(")");
		} else if (resRoleCount > 0 && resCount > 0) {
			// 楼栋管理员
			roomSql.append("(");
			roomSql.append(" b.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'building')");
			roomSql.append(" or b.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'unit')");
			roomSql.append(" or b.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'floor')");
			roomSql.append(" or b.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'room')");
			roomSql.append(")");
		}
		// Empty when the alias matches no role and either count is zero.
		return roomSql.toString();
	}

	@Override
	public String getRoleRoomsByRoleId(Long roleId) {
		// Produces the same output as the private getRoleRooms(Long): room_id filters derived from
		// bed assignments, with a group by inside each subquery.
		String roleAlias = SysCache.getRoleAlias(roleId);
		StringBuffer roomSql = new StringBuffer();
		// 验证是否有楼栋权限
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		// 验证楼栋是否有分配
		Integer resCount = userBuildingService.checkResources();
		if (StrUtil.isNotBlank(roleAlias) && roleAlias.equals("dept_manager")) {
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.DEPT_ID IN (");
			roomSql.append("select dept_id from stuwork_dept_manager dm where dm.is_deleted=0 and dm.status=1  " +
				"and TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			// Groups by the BASE_BEDS room id so each room appears once in the IN list.
			roomSql.append(") group by b.room_id");
			roomSql.append(")");
		} else if (StrUtil.isNotBlank(roleAlias) && roleAlias.equals("tutor")) {
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' AND TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			roomSql.append(") group by b.room_id");
			roomSql.append(")");
		} else if (StrUtil.isNotBlank(roleAlias) && roleAlias.equals("headmaster")) {
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			roomSql.append(") group by b.room_id");
			roomSql.append(")");
		} else if (resRoleCount > 0 && resCount > 0) {
			// 楼栋管理员
			roomSql.append("(");
			roomSql.append(" b.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'building')");
			roomSql.append(" or b.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'unit')");
			roomSql.append(" or b.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'floor')");
			roomSql.append(" or b.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'room')");
			roomSql.append(")");
		}
		// Empty when the alias matches no role and either count is zero.
		return roomSql.toString();
	}

	@Override
	public String getRightRoleRooms() {
		// The department-resource shortcut here goes to getDeptRighResSql, because this method
		// returns full SELECT statements rather than fragments.
		String isDeptResOpen = SysCache.getParamByKey("IS_DEPT_RES_MANAGER_OPEN");
		if ("1".equals(isDeptResOpen) && (SecureUtil.getUser().getRoleName().contains("dept_manager") || SecureUtil.getUser().getRoleName().contains("tutor"))) {
			// 开启了院系房间权限控制的开关
			return getDeptRighResSql();
		}
		// With IS_RES_MANAGER_OPEN set to "1" and at least one assigned resource, building
		// assignments take precedence over every role. The resRoleCount count is not consulted on
		// that path.
		String isResManagerOpen = SysCache.getParamByKey("IS_RES_MANAGER_OPEN");
		StringBuffer roomSql = new StringBuffer();
		// 验证是否有楼栋权限
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		// 验证楼栋是否有分配
		Integer resCount = userBuildingService.checkResources();
		if ("1".equals(isResManagerOpen) && resCount > 0) {
			// Here b is v_tree_beds, declared in this statement. WHERE 1=1 AND lets the grouped
			// location test follow without a special case.
			roomSql.append("SELECT B.ROOM_ID FROM v_tree_beds b ");
			roomSql.append("WHERE 1=1 AND ");
			roomSql.append("(");
			roomSql.append(" b.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'building')");
			roomSql.append(" or b.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'unit')");
			roomSql.append(" or b.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'floor')");
			roomSql.append(" or b.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'room')");
			// Grouping by room makes each room id appear once, even though v_tree_beds is queried
			// row by row.
			roomSql.append(") group by b.room_id");
		} else if (SecureUtil.getUser().getRoleName().contains("dept_manager")) {
			// Returns a complete statement, not a b.room_id in (...) fragment, so the caller must
			// embed it itself, for example inside an IN.
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.DEPT_ID IN (");
			roomSql.append("select dept_id from stuwork_dept_manager dm where dm.is_deleted=0 and dm.status=1 " +
				" and TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			// In this statement, b refers to BASE_BEDS, aliased B, which holds the room id of each
			// bed.
			roomSql.append(") group by b.room_id");
		} else if (SecureUtil.getUser().getRoleName().contains("tutor")) {
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '16' AND TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			roomSql.append(") group by b.room_id");
		} else if (SecureUtil.getUser().getRoleName().contains("headmaster")) {
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 and type = '18' AND TEACHER_ID = '" + SecureUtil.getUserId() + "'");
			roomSql.append(") group by b.room_id");
		} else if (resRoleCount > 0 && resCount > 0) {
			// 楼栋管理员
			roomSql.append("SELECT B.ROOM_ID FROM v_tree_beds b ");
			roomSql.append("WHERE 1=1 AND ");
			roomSql.append("(");
			roomSql.append(" b.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'building')");
			roomSql.append(" or b.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'unit')");
			roomSql.append(" or b.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'floor')");
			roomSql.append(" or b.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '" + SecureUtil.getUserId() + "' and resources_type = 'room')");
			roomSql.append(") group by b.room_id");
		}
		// Empty when no branch applies.
		return roomSql.toString();
	}

	/**
	 * 根据院系、专业或班级ID获取房间查询SQL
	 * @param deptId
	 * @return
	 */
	@Override
	public String getDeptRooms(Long deptId) {
		// Returns rooms with students whose department, major or class id equals the argument, so
		// one id is tested against all three columns.
		StringBuffer roomSql = new StringBuffer();
		roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
		roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
		roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
		// Unlike the role builders, this checks soft deletion on all three tables. Because the
		// BASE_BEDS and BASE_STUDENT columns must equal 0, beds or students with no match from the
		// left joins are dropped.
		roomSql.append("WHERE A.IS_DELETED = 0 and b.IS_DELETED = 0 and c.IS_DELETED = 0 ");
		// The Long is appended unquoted. For example, 42 gives C.DEPT_ID = 42 or C.MAJOR_ID = 42
		// or C.CLASS_ID = 42. A null argument appends the text null, and comparing with = null
		// matches no rows.
		roomSql.append("AND ( C.DEPT_ID = ").append(deptId).append(" ");
		roomSql.append("or C.MAJOR_ID = ").append(deptId).append(" ");
		roomSql.append("or C.CLASS_ID = ").append(deptId).append(") ");
		// Collapses the beds of one room into a single room id.
		roomSql.append("group by B.ROOM_ID");
		return roomSql.toString();
	}


	/**
	 * 查看当前登陆人所对应系限制的房间（完整查询语句）
	 *
	 * @return
	 */
	private String getDeptRighResSql() {
		// Mirrors getDeptResSql but returns a full SELECT over v_tree_beds. Any role name
		// containing neither dept_manager nor tutor leaves the list empty.
		List<Long> list = new ArrayList<>();
		if (SecureUtil.getUser().getRoleName().contains("dept_manager")) {
			list = userBuildingService.queryDeptManagerList();
		} else if (SecureUtil.getUser().getRoleName().contains("tutor")) {
			list = userBuildingService.queryTutorDeptList();
		}
		StringBuffer roomSql = new StringBuffer();
		// With ids [3, 7] the loop builds "'3','7',", and the substring call below trims it to
		// "'3','7'".
		if (list != null && list.size() > 0) {
			String dept = "";
			for (Long deptId : list) {
				dept += "'" + String.valueOf(deptId) + "',";
			}
			if (StringUtil.isNotBlank(dept)) {
				dept = dept.substring(0, dept.length() - 1);
				// Here b is v_tree_beds. A room passes if its building, unit, floor or the room
				// itself is assigned to any listed department in DORM_DEPT_RES.
				roomSql.append("SELECT B.ROOM_ID FROM v_tree_beds b ");
				roomSql.append("WHERE 1=1 AND ");
				roomSql.append("(");
				roomSql.append(" b.building_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id in (" + dept + ") and res_type = 'building')");
				roomSql.append(" or b.unit_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id in (" + dept + ") and res_type = 'unit')");
				roomSql.append(" or b.floor_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id in (" + dept + ") and res_type = 'floor')");
				roomSql.append(" or b.room_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id in (" + dept + ") and res_type = 'room')");
				roomSql.append(") group by b.room_id");
			}
			return roomSql.toString();
		}
		// Used when the service returns null or an empty list. It falls back to the department of
		// the session user's BASE_TEACHER row.
		roomSql.append("SELECT B.ROOM_ID FROM v_tree_beds b ");
		roomSql.append("WHERE 1=1 AND ");
		roomSql.append("(");
		roomSql.append(" b.building_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id = (SELECT DEPT_ID FROM BASE_TEACHER WHERE ID = '" + SecureUtil.getUserId() + "') and res_type = 'building')");
		roomSql.append(" or b.unit_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id = (SELECT DEPT_ID FROM BASE_TEACHER WHERE ID ='" + SecureUtil.getUserId() + "') and res_type = 'unit')");
		roomSql.append(" or b.floor_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id = (SELECT DEPT_ID FROM BASE_TEACHER WHERE ID ='" + SecureUtil.getUserId() + "') and res_type = 'floor')");
		roomSql.append(" or b.room_id in (SELECT res_id FROM DORM_DEPT_RES where is_deleted = 0 and dept_id = (SELECT DEPT_ID FROM BASE_TEACHER WHERE ID ='" + SecureUtil.getUserId() + "') and res_type = 'room')");
		roomSql.append(") group by b.room_id");
		// Always a complete statement ending in group by b.room_id, so each room id appears once.
		return roomSql.toString();
	}


}
