/*
 * Shared constants for dorm in/out attendance. Most of them are string keys that name
 * configuration parameters, such as switches, message settings and report options. Others are
 * fixed codes held as values: attendance statuses, in/out direction, user roles and ON/OFF
 * markers. All fields of an interface are implicitly public, static and final. So callers
 * reference them by name without an instance. String and numeric literals here are compile-time
 * constants, which means classes that use them copy the value in when they compile, and changing a
 * value requires recompiling those classes.
 */
package com.drarara.dormInOut.constant;

/**
 * 考勤提醒常量
 *
 */

public interface InOutConstant {
	
	/**
	 * Uppercase keys like this one hold their own constant name as the value. Many lowercase keys
	 * further down do not match their names: for example, DORM_MESSAGE_ENABLE holds
	 * "message_enable". Read the value itself when searching stored configuration.
	 */
	String DORM_STU_EXIT_MINUTES = "DORM_STU_EXIT_MINUTES";

	/**
	 * This key is spelled exactly like its constant name, so renaming the constant without
	 * changing the string leaves the key that is looked up unchanged.
	 */
	String DORM_STU_EXIT_RECORD_KEY = "DORM_STU_EXIT_RECORD_KEY";

	/**
	 * This key follows the same convention as the key above it: the stored value repeats the
	 * constant name. Changing the string changes which parameter every caller reads.
	 */
	String DORM_STU_EXIT_RECORD_MAXID = "DORM_STU_EXIT_RECORD_MAXID";

	/**
	 * 离返校双向同步标志
	 */
	String STU_EXIST_SYNC_LEAVE_AND_BACK = "STU_EXIST_SYNC_LEAVE_AND_BACK";

	/**
	 * 是否拼接smallAreaCode（区域编号） 1:开 0:关
	 */
	String IS_OPEN_AREA_CODE = "IS_OPEN_AREA_CODE";

	/**
	 * 考勤系统异常记录控制按钮是否显示 1:显示 0:不显示
	 */
	String DORM_UN_NO_RECORD_OPEN = "DORM_UN_NO_RECORD_OPEN";


	/**
	 * 考勤退校是否自动添加xjyk信息 1:是 0：否
	 */
	String XJYK_TEXT = "xjyk_text";

	/**
	 * 上报状态，二级学院/离校上报
	 */
	String DORM_INOUT_ENABLE = "dorm_inout_enable";

	/**
	 * 上报设置，参数控制
	 */
	String NOT_IN_ROOM_OPEN = "not_in_room_open";

	/**
	 * 上报设置，上报次数
	 */
	String NOT_IN_ROOM_TIME = "not_in_room_time";

	/**
	 * 发送短信
	 */
	String NOT_IN_ROOM_SEND = "not_in_room_send";

	/**
	 * 夜不归寝持续天数
	 */
	String NOT_IN_ROOM_DAY = "not_in_room_day";

	/**
	 * 夜不归寝发送短信次数
	 */
	String NOT_IN_ROOM_SEND_DAY = "not_in_room_send_day";

	/**
	 * 夜不归寝上报辅导员配置
	 */
	String NOT_IN_ROOM_TUTOR = "not_in_room_tutor";

	/**
	 * 夜不归寝上报二级学院
	 */
	String NOT_IN_ROOM_DEPT = "not_in_room_dept";

	/**
	 * 夜不归寝通知汇总
	 */
	String DORM_ITORY_COLLECT_NEVER = "DORM_ITORY_COLLECT_NEVER";

	/**
	 * 出入校通知发送间隔时间
	 */
	String DORM_INOUT_TIME = "dorm_inout_time";

	/**
	 * 是否开启消息推送
	 */
	String DORM_MESSAGE_ENABLE = "message_enable";

	/**
	 * 开启自动登记
	 */
	String DORM_AUTO_DISCIPLINE = "auto_discipline";

	/**
	 * 消息推送标题
	 */
	String DORM_MESSAGE_TITLE = "message_title";

	/**
	 * 消息推送地址
	 */
	String DORM_MSSAGE_ADDR = "dorm_inout_message";
	
	/**
	 * 楼管消息推送地址
	 */
	String BUILDING_ADMIN_MESSAGE = "building_admin_message";
	
	/**
	 * 楼管通知开关
	 */
	String BUILDING_ADMIN_ENABLE = "building_admin_enable";

	/**
	 * 辅导员消息推送开关
	 */
	String DORM_TUTOR_MESSAGE_ENABLE = "tutor_message_enable";

	/**
	 * 二级学院消息推送开关
	 */
	String DORM_DEPT_MESSAGE_ENABLE = "dept_message_enable";

	/**
	 * 返校时间超时是否自动上报校外
	 */
	String DORM_INOUT_NOT_IN_SCHOOL = "dorm_inout_not_school";

	/**
	 * 返校时间超时定义
	 */
	Integer NOT_IN_SCHOOL_DAY = 1;

	/**
	 * 返校时间超时上报状态
	 */
	Integer NOT_IN_SCHOOL_STATUS = 0;
	/**
	 * 返校超时结束状态
	 */
	Integer NOT_IN_SCHOOL_END_STATUS = 0;

	/**
	 * 从不离校
	 */
	String DORM_NONE_RECORD = "4";
	/**
	 * 从不返校
	 */
	String DORM_NEVER_BACE = "2";

	/**
	 * 迟出
	 */
	String DORM_LATER_OUT = "3";

	/**
	 * 迟入
	 */
	String DORM_LATER_IN = "1";

	/**
	 * This severe-late-return code belongs to the same set of string status codes as DORM_LATER_IN
	 * "1", DORM_NEVER_BACE "2", DORM_LATER_OUT "3" and DORM_NONE_RECORD "4". Each code is a
	 * distinct String value.
	 */
	String DORM_SERIOUS_LATER_IN = "6";

	/**
	 * 进出类型 1外出
	 */
	String IO_TYPE_OUT = "1";
	/**
	 * 进出类型 0返校
	 */
	String IO_TYPE_IN = "0";


	/**
	 * 宿舍管理电控接口PR地址
	 */
	String DORM_ELECTRIC_PR="DORM_ELECTRIC_PR";
	/**
	 * 是否开启系统生成信息修改功能
	 */
	String IS_UPDATE_RECORD="IS_UPDATE_RECORD";
	/**
	 * 宿舍管理电控接口开关
	 */
	String DORM_ELECTRIC_OPEN="DORM_ELECTRIC_OPEN";
	/**
	 * 离开日志记录开关
	 */
	String DORM_EXIST_LOG_OPEN="DORM_EXIST_LOG_OPEN";

	/**
	 * 宿舍管理电控接口成功状态
	 */
	String DORM_ELECTRIC_STATE_TRUE="9999";
	/**
	 * 宿舍管理电控接口状态 是
	 */
	String DORM_ELECTRIC_STATE_YES="1";
	/**
	 * 宿舍管理电控接口状态 否
	 */
	String DORM_ELECTRIC_STATE_NO="0";

	/**
	 * 宿舍管理电控接口结果字段
	 */
	String DORM_ELECTRIC_OPRESULT="opresult";

	/**
	 * 宿舍管理电控接口信息字段
	 */
	String DORM_ELECTRIC_OPMSG="opmsg";
	
	
	/**
	 * 宿舍管理电控接口地址
	 */
	String DORM_ELECTRIC_INTERFACE="DORM_ELECTRIC_INTERFACE";
	
	/**
	 * 宿舍管理电控接口参数signkey
	 */
	String DORM_ELECTRIC_SIGN="DORM_ELECTRIC_SIGN";
	/**
	 * 宿舍管理电控接口参数appid
	 */
	String DORM_ELECTRIC_APPID="DORM_ELECTRIC_APPID";
	/**
	 * KD接口地址
	 */
	String KD_URL="KD_URL";
	
	/**
	 * KD接口命名空间
	 */
	String KD_TARGET_NAME_SPACE="KD_TARGET_NAME_SPACE";
	
	/**
	 * 开
	 */
	String ON="ON";
	/**
	 * 关
	 */
	String OFF="OFF";
	
	/**
	 * 进出配置开关打开
	 */
	String DORM_CONFIG_OPEN="1";
	
	/**
	 * 职能类型为辅导员
	 */
	String USER_TYPE_COUNSELOR="counselor";
	
	/**
	 * 职能类型为二级学院
	 */
	String USER_TYPE_DEPT="dept";
	
	/**
	 * 职能类型为楼管
	 */
	String USER_TYPE_BUILDING="building";

	/**
	 * 自动补签
	 */
	String AUTO_SIGN_ENABLE = "auto_sign_enable";

	/**
	 * 严重晚归时间
	 */
	String SERIOUS_LATE_TIME = "serious_late_time";

	/**
	 * 节假日严重晚归时间
	 */
	String SERIOUS_LATE_HOLIDAY_TIME = "serious_late_holiday_time";

	/**
	 * 是否打开离、返校记录校验
	 */
	String DORM_INOUT_NEVER = "dorm_inout_never";

	/**
	 * 今日到校
	 */
	String DORM_INOUT_NEVER_TODAY = "1";

	/**
	 * 节假日离校类型
	 */
	long SIGN_TYPE_HOLIDAY_ID = 123456L;
	/**
	 * This display name goes with SIGN_TYPE_HOLIDAY_ID just above it. Together they describe one
	 * fixed holiday-leave sign type, so change them together or the id and name will no longer
	 * match.
	 */
	String SIGN_TYPE_HOLIDAY_NAME = "节假日离校";

	/**
	 * 学生请假类型
	 */
	String STUDENT_LEAVE_TYPE = "student_leave_type";

	/**
	 * 团队请假类型
	 */
	String TEAM_LEAVE_TYPE = "team_leave_type";

	/**
	 * 未在校天数
	 */
	String NOT_IN_SCHOOL_DAYS = "3";

	/**
	 * 离返校记录保存
	 */
	String LEAVE_IS_SAVE_RECORD = "LEAVE_IS_SAVE_RECORD";

	/**
	 * 休息日参数
	 */
	String DORM_ITORY_REST_DAY = "dorm_itory_rest_day";

	/**
	 * 节假日离校状态
	 */
	String DORM_INOUT_HOLIDAY = "99";

	/**
	 * 考勤版本 dropOut-退校, other-离返校
	 */
	String DORM_INOUT_VERSIONS = "dorm_inout_versions";

	/**
	 * 离返校记录上报类型
	 */
	String DORM_UN_NO_RECORD_TYPE = "DORM_UN_NO_RECORD_TYPE";

}
