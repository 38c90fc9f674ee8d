package com.drarara.dormStay.service;

/**
 * @Description: 返回住宿角色宿管所管辖楼栋
 */
public interface IDormRoleService {

	/**
	 * @Description: 获取当前宿管角色对应的roleSql
	 * @Return:  java.lang.String
	 */
	String getRoleSql();

	/**
	 * Rooms under the current dorm-manager role, returned as a string for use as a query filter.
	 */
	String getRoleRooms();

	/**
	 * Variant of getRoleSql; it returns a string like the other role lookups.
	 */
	String getRoleSqlNoRes();

	/**
	 *  疫情资源分配
	 * @return 疫情资源分配
	 */
	String getCheckInRoleRooms();

	/**
	 *  垃圾回收操作
	 * @return
	 */
	String getCollectRoleRooms();

	/**
	 *  带走疫情资源的退宿操作
	 * @return
	 */
	String getCheckOutRoleRooms();

	/**
	 * @Description: 传入roleId，获取roleSql
	 * @param roleId
	 * @Return:  java.lang.String
	 */
	String getRoleByRoleId(Long roleId);

	/**
	 * @Description: 传入roleId，获取所管辖楼栋
	 * @param roleId
	 * @Return:  java.lang.String
	 */
	String getRoleRoomsByRoleId(Long roleId);

	/**
	 *  获取拥有退宿权限
	 * @return
	 */
	String getRightRoleRooms();

	String getRoleSql1(String roleName, String userNo);

	String getScopeRooms();

	String getDeptRooms(Long deptId);
}
