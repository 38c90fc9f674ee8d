package com.drarara.basedata.constant;

/**
 * 系统管理员常量
 */
public interface UserAdminConstant {

	/** 管理员用户id */
	Long USER_ID = 1123598821738675201L;

}
