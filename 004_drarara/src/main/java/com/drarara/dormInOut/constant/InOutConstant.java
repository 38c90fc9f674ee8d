/*
 * Holds shared string and number constants: configuration keys that select a row in the parameter
 * table, as NotInSchoolController does with DORM_INOUT_NOT_IN_SCHOOL, plus code values for in/out
 * record types, missing-record states, electric-control states and user types. As interface fields
 * they are all implicitly public static final, so any class can read them without an instance and
 * none can be reassigned.
 */
package com.drarara.dormInOut.constant;

public interface InOutConstant {
	/**
	 *  配置参数
	 */

	String DORM_STU_EXIT_MINUTES = "DORM_STU_EXIT_MINUTES";

	/**是否启用出入**/
	String DORM_INOUT_ENABLE ="dorm_inout_enable";

	/** 是否开启消息**/
	String DORM_MESSAGE_ENABLE ="message_enable";
	/** 是否启用自动违纪**/
	String DORM_AUTO_DISCIPLINE ="auto_discipline";

	/**消息标题**/
	String DORM_MESSAGE_TITLE="message_title";
	/**消息内容地址**/
	String DORM_MSSAGE_ADDR = "dorm_inout_message";
	/**楼栋管理员消息内容地址**/
	String BUILDING_ADMIN_MESSAGE = "building_admin_message";

	/** 是否启用楼栋管理员通知**/
	String BUILDING_ADMIN_ENABLE = "building_admin_enable";

	/**是否启用辅导员消息**/
	String DORM_TUTOR_MESSAGE_ENABLE = "tutor_message_enable";
	/**是否启用学院管理员消息**/
	String DORM_DEPT_MESSAGE_ENABLE = "dept_message_enable";

	/**  离校未审批天数*/
	String DORM_INOUT_NOT_IN_SCHOOL = "dorm_inout_not_school";
	/** 默认天数 */
	Integer NOT_IN_SCHOOL_DAY = 1;
	Integer NOT_IN_SCHOOL_STATUS = 0;
	Integer NOT_IN_SCHOOL_END_STATUS = 0;

	/** 无进出校记录 */
	String DORM_NONE_RECORD = "4";

	/** 出校后未离校 */
	String DORM_NEVER_BACE = "2";

	/** 离校后未出校 */
	String DORM_LATER_OUT = "3";

	/** 入校后未离校 */
	String DORM_LATER_IN = "1";

	/** 出校记录 */
	String IO_TYPE_OUT = "1";

	/** 入校记录 */
	String IO_TYPE_IN = "0";

	/** 是否开启电控 */
	String DORM_ELECTRIC_OPEN = "DORM_ELECTRIC_OPEN";

	/** 电控状态 */
	String DORM_ELECTRIC_STATE_TRUE = "9999";
	/**
	 * The yes and no states are the one-character strings "1" and "0", so they must be compared as
	 * strings, not as numbers.
	 */
	String DORM_ELECTRIC_STATE_YES = "1";
	String DORM_ELECTRIC_STATE_NO = "0";

	/** 电控请求配置 */
	String DORM_ELECTRIC_OPRESULT = "opresult";
	String DORM_ELECTRIC_OPMSG = "opmsg";
	String DORM_ELECTRIC_INTERFACE = "DORM_ELECTRIC_INTERFACE";
	String DORM_ELECTRIC_SIGN = "DORM_ELECTRIC_SIGN";
	String DORM_ELECTRIC_APPID = "DORM_ELECTRIC_APPID";

	String DORM_CONFIG_OPEN="1";
	/**用户类型 counselor:辅导员 dept:学院 building:楼栋**/
	String USER_TYPE_COUNSELOR="counselor";
	String USER_TYPE_DEPT="dept";
	String USER_TYPE_BUILDING="building";

	/**
	 * 是否自动通过老师审批条件
	 */
	String AUTO_SIGN_ENABLE = "auto_sign_enable";
	/**
	 * 是否启用不离校
	 */
	String DORM_INOUT_NEVER="dorm_inout_never";
	/**不离校 今日有效**/
	String DORM_INOUT_NEVER_TODAY="1";

	/**离校类型 离校（无需审批）**/
	long SIGN_TYPE_HOLIDAY_ID = 123456L;
	String SIGN_TYPE_HOLIDAY_NAME = "节假日离校";


	String STUDENT_LEAVE_TYPE="student_leave_type";

	String TEAM_LEAVE_TYPE="team_leave_type";

	/**
	 * NotInSchoolController.getDays returns this string as the default day count when the
	 * configured value is null or has a non-digit character.
	 */
	String NOT_IN_SCHOOL_DAYS="3";

}
