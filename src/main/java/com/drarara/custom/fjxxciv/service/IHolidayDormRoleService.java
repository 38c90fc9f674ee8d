/*
 * Declares four no-argument lookups for holiday dorm permissions, each returning a String.
 */
package com.drarara.custom.fjxxciv.service;

/**
 * 节假日寝室权限查询
 */
public interface IHolidayDormRoleService {

	String getRoleRooms();

	String getRoleSqlNoRes();

	String getRoleSql();

	String getRightRoleRooms();
}
