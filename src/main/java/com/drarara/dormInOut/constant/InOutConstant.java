/*
 * Shared constants for dorm in/out attendance, declared in an interface so every field is
 * implicitly public, static and final. Many String values are lookup keys that equal either the
 * constant's own name or a lower-case form of it. Others are fixed codes: status codes from "0" to
 * "7", in/out direction codes, power state codes, sign type ids and message template placeholders.
 * Code values repeat across groups: "1" is a late-return status, an outward direction, a power-on
 * state and the config-open flag. A value therefore has meaning only together with the group it is
 * compared against.
 */
package com.drarara.dormInOut.constant;

public interface InOutConstant {
	/**
	 * 同步退离。
	 */
	String DORM_STU_EXIT_MINUTES="DORM_STU_EXIT_MINUTES";
	/**
	 * 同步互斥
	 */
	String DORM_STU_EXIT_RECORD_KEY="DORM_STU_EXIT_RECORD_KEY";
	/**
	 * 同步进离出
	 */
	String DORM_STU_EXIT_RECORD_MAXID="DORM_STU_EXIT_RECORD_MAXID";

	/**
	 * 同步请假与进离出打开状态
	 */
	String STU_EXIST_SYNC_LEAVE_AND_BACK="STU_EXIST_SYNC_LEAVE_AND_BACK";

	/**
	 * Key whose value is identical to the constant's name, like the other upper-case keys in this
	 * interface.
	 */
	String IS_OPEN_AREA_CODE="IS_OPEN_AREA_CODE";

	/**
	 * 未归记录关闭状态设置
	 */
	String DORM_UN_NO_RECORD_OPEN="DORM_UN_NO_RECORD_OPEN";

	/**
	 * 轻微晚归并超时记未归截至时间。
	 */
	String DORM_DETAINED_TIME="DORM_DETAINED_TIME";

	/**
	 * 携校易卡--前缀
	 */
	String XJYK_TEXT="xjyk_text";

	/**
	 * 寝室异常进出统计总开关
	 */
	String DORM_INOUT_ENABLE="dorm_inout_enable";
	/**
	 * 长时间未入寝总开关
	 */
	String NOT_IN_ROOM_OPEN="not_in_room_open";
	/**
	 * Key in the same not_in_room_ family as the switches around it; its value is the lower-case
	 * form of the name.
	 */
	String NOT_IN_ROOM_TIME="not_in_room_time";
	/**
	 * 公信未归一级开关
	 */
	String NOT_IN_ROOM_SEND="not_in_room_send";
	/**
	 * 公信未归二级开关
	 */
	String NOT_IN_ROOM_DAY="not_in_room_day";
	/**
	 * Another not_in_room_ key; its value differs from NOT_IN_ROOM_DAY only by the send_ segment,
	 * so the two are easy to confuse.
	 */
	String NOT_IN_ROOM_SEND_DAY="not_in_room_send_day";
	/**
	 * 公信未归发送辅导员开关
	 */
	String NOT_IN_ROOM_TUTOR="not_in_room_tutor";
	/**
	 * 公信未归发送二级学院开关
	 */
	String NOT_IN_ROOM_DEPT="not_in_room_dept";

	/**
	 * 宿舍送水是否停止统计
	 */
	String DORM_ITORY_COLLECT_NEVER="DORM_ITORY_COLLECT_NEVER";
	/**
	 * 系统计算时间
	 */
	String DORM_INOUT_TIME="dorm_inout_time";
	/**
	 * 公信未归一级发送 -- 项目提供
	 */
	String DORM_MESSAGE_ENABLE="message_enable";
	/**
	 * 公信未归二级发送 -- 项目提供
	 */
	String DORM_AUTO_DISCIPLINE="auto_discipline";
	/**
	 * 消息标题
	 */
	String DORM_MESSAGE_TITLE="message_title";
	/**
	 * 学生消息标题
	 */
	String DORM_MESSAGE_STUDENT_TITLE="message_student_title";
	/**
	 * Key paired by name with the student message title above.
	 */
	String DORM_MESSAGE_STUDENT_CONTENT="message_student_content";
	/**
	 * 公信二通规专用地址
	 */
	String DORM_MSSAGE_ADDR="dorm_inout_message";

	/**
	 * 公信发楼宇管理员
	 */
	String BUILDING_ADMIN_MESSAGE="building_admin_message";
	/**
	 * Key paired by name with BUILDING_ADMIN_MESSAGE just above.
	 */
	String BUILDING_ADMIN_ENABLE="building_admin_enable";
	/**
	 * 公信未归班级辅导员开关
	 */
	String DORM_TUTOR_MESSAGE_ENABLE="tutor_message_enable";
	/**
	 * 公信未归宿管员发送二级学院
	 */
	String DORM_DEPT_MESSAGE_ENABLE="dept_message_enable";
	/**
	 * 公信未归学生开关
	 */
	String DORM_STUDENT_MESSAGE_ENABLE="student_message_enable";
	/**
	 * 是否开启离校寝室记录
	 */
	String DORM_INOUT_NOT_IN_SCHOOL="dorm_inout_not_school";
	/**
	 * 离校后n天未归生成记录
	 */
	Integer NOT_IN_SCHOOL_DAY=1;
	/**
	 * 离校未销假寝室是否计算
	 */
	Integer NOT_IN_SCHOOL_STATUS=0;
	/**
	 * 销假后寝室是否统计
	 */
	Integer NOT_IN_SCHOOL_END_STATUS=0;
	//宿舍请假类型(正常)
	String LEAVE_NORMAL = "1";
	//非异常状态：正常
	String DORM_NORMAL = "0";
	//异常状态：应归未归
	String DORM_NONE_RECORD = "4";
	//异常状态：全天未归
	String DORM_NEVER_BACE = "2";
	//异常状态：晚出
	String DORM_LATER_OUT = "3";
	//异常状态：晚归
	String DORM_LATER_IN = "1";
	//异常状态：超时晚归
	String DORM_DETAINED = "5";
	//异常状态：严重晚归
	String DORM_SERIOUS_LATER_IN = "6";

	/**
	 * Continues the status code sequence after DORM_SERIOUS_LATER_IN ("6").
	 */
	String DORM_SCHOOL_GATE_OUT = "7";
	/**
	 * Direction codes: "1" means out and "0" means in; they overlap in value with the status
	 * codes, so they must not be compared against each other.
	 */
	String IO_TYPE_OUT = "1";
	String IO_TYPE_IN = "0";
	/**
	 * Upper-case key named after the dorm electric group that follows.
	 */
	String DORM_ELECTRIC_PR = "DORM_ELECTRIC_PR";
	//异常更新开关
	String IS_UPDATE_RECORD = "IS_UPDATE_RECORD";
	//停复电开关
	String DORM_ELECTRIC_OPEN = "DORM_ELECTRIC_OPEN";
	//进离出日志打开状态
	String DORM_EXIST_LOG_OPEN = "DORM_EXIST_LOG_OPEN";

	//停复电状态 - 值未创建
	String DORM_ELECTRIC_STATE_TRUE = "9999";
	//停复电状态 - 通电
	String DORM_ELECTRIC_STATE_YES = "1";
	//停复电状态 - 停电
	String DORM_ELECTRIC_STATE_NO = "0";
	//停复电返回详情信息 - 结果
	String DORM_ELECTRIC_OPRESULT = "opresult";
	//停复电返回详情信息 - 描述
	String DORM_ELECTRIC_OPMSG = "opmsg";
	//停复电接口地址
	String DORM_ELECTRIC_INTERFACE = "DORM_ELECTRIC_INTERFACE";
	//停复电signature
	String DORM_ELECTRIC_SIGN = "DORM_ELECTRIC_SIGN";
	//停复电appId
	String DORM_ELECTRIC_APPID = "DORM_ELECTRIC_APPID";
	/**
	 * Key equal to its own name, like the other upper-case keys.
	 */
	String DORM_ITORY_TERMNAME = "DORM_ITORY_TERMNAME";
	/**
	 * Key equal to its own name, paired with KD_TARGET_NAME_SPACE below.
	 */
	String KD_URL = "KD_URL";
	String KD_TARGET_NAME_SPACE = "KD_TARGET_NAME_SPACE";
	/**
	 * Literal upper-case switch values; String.equals is case-sensitive, so "on" would not match
	 * ON.
	 */
	String ON = "ON";
	String OFF = "OFF";
	/**
	 * Config-open flag compared as the string "1", not as a number.
	 */
	String DORM_CONFIG_OPEN = "1";
	// 宿舍消息发送类型 -- 辅导员
	String USER_TYPE_COUNSELOR = "counselor";
	// 宿舍消息发送类型 -- 二级学院
	String USER_TYPE_DEPT = "dept";
	// 宿舍管理员发送消息类型
	String USER_TYPE_BUILDING = "building";
	/**
	 * 自动销假开关
	 */
	String AUTO_SIGN_ENABLE = "auto_sign_enable";
	/**
	 * 超时晚归发送公信机制时间
	 */
	String SERIOUS_LATE_TIME = "serious_late_time";
	/**
	 * 休息日超时晚归机制
	 */
	String SERIOUS_LATE_HOLIDAY_TIME = "serious_late_holiday_time";

	/**
	 * 是否开启从未入寝计算
	 */
	String DORM_INOUT_NEVER = "dorm_inout_never";
	/**
	 * 是否开启随心通
	 */
	String IS_OPEN_STUTAG = "is_open_stutag";

	/**
	 * 是否开启随心通异常消息通知
	 */
	String IS_STUTAG_MESSAGE = "is_stutag_message";
	/**
	 * 是否开启寝室消息通知信息
	 */
	String IS_SEND_XMWC = "is_send_xmwc";
	/**
	 * 开启到今天为止。
	 */
	String DORM_INOUT_NEVER_TODAY="1";
	//异常标记：未进
	Long SIGN_TYPE_NO_IN = 11L;
	//异常标记：未出
	Long SIGN_TYPE_NO_OUT = 10L;
	//无进出记录
	Long SIGN_TYPE_NO_RECORD = 19L;
	//节假日离校
	long SIGN_TYPE_HOLIDAY_ID = 123456L;
	/**
	 * Display name paired with the holiday sign id above. That id is a primitive long, while the
	 * other sign ids are boxed Long values; comparing two Long objects with == checks identity,
	 * and it only happens to work for the cached range -128 to 127, which covers 10, 11 and 19.
	 */
	String SIGN_TYPE_HOLIDAY_NAME = "节假日离校";
	/**
	 * Lower-case leave-type keys, one for student leave and one for team leave.
	 */
	String STUDENT_LEAVE_TYPE = "student_leave_type";
	String TEAM_LEAVE_TYPE = "team_leave_type";
	//异常状态：请假未归
	String NOT_IN_SCHOOL_DAYS = "3";
	/**
	 * 当开启全局到校判定时请假未归是否单独产生一条进出记录。
	 */
	String LEAVE_IS_SAVE_RECORD="LEAVE_IS_SAVE_RECORD";
	/**
	 * 系统计算时需要转出后请假单生成进出记录。
	 */
	String DORM_INOUT_STUWORK_LEAVE="DORM_INOUT_STUWORK_LEAVE";
	/**
	 * 请假单生成进出记录时哪些假期需要生成记录。
	 */
	String DORM_INOUT_STUWORK_HOLIDAY_DESTINATION="DORM_INOUT_STUWORK_HOLIDAY_DESTINATION";
	/**
	 * 系统计算时需要转出后团请假单生成进出记录。
	 */
	String DORM_INOUT_TEAM_LEAVE="DORM_INOUT_TEAM_LEAVE";

	/**
	 * 外部请假是否生成请假记录
	 */
	String DORM_INOUT_THIRDPART_LEAVE = "DORM_INOUT_THIRDPART_LEAVE";
	/**
	 * 休息日
	 */
	String DORM_ITORY_REST_DAY = "dorm_itory_rest_day";

	/**
	 * 节假日
	 */
	String DORM_INOUT_HOLIDAY = "99";

	/**
	 *哪些历史版本做数据。
	 */
	String DORM_INOUT_VERSIONS="dorm_inout_versions";
	/**
	 * 未归记录是否扣除
	 */
	String DORM_UN_NO_RECORD_TYPE="DORM_UN_NO_RECORD_TYPE";
	/**
	 * 公信推送。
	 */
	String DORM_INOUT_SEND_TYPE="dorm_inout_send_type";
	/**
	 * Literal ${...} tokens kept as plain Java strings, with no interpolation; the teacher number
	 * has its own token.
	 */
	String DORM_INOUT_MSG_TEACHERNO="${teacherNo}";
	/**
	 * Counter tokens num0 to num6: num0 is the total, and num1 to num4 match the status codes
	 * DORM_LATER_IN "1", DORM_NEVER_BACE "2", DORM_LATER_OUT "3" and DORM_NONE_RECORD "4". For
	 * example, the never-returned count uses ${num2}, matching status "2".
	 */
	String DORM_INOUT_MSG_TOTAL="${num0}";
	String DORM_INOUT_MSG_LATERBACK="${num1}";
	String DORM_INOUT_MSG_NEVERBACK="${num2}";
	String DORM_INOUT_MSG_LATEROUT="${num3}";
	String DORM_INOUT_MSG_NONERECORD="${num4}";
	/**
	 * num5 and num6 go past the status codes: normal records use ${num5} and leave records use
	 * ${num6}.
	 */
	String DORM_INOUT_MSG_NORMALECORD="${num5}";
	String DORM_INOUT_MSG_LEAVERECORD="${num6}";

	/**
	 * Group value "all" for the message person group.
	 */
	String DORM_INOUT_MSG_PERSON_GROUP_ALL ="all";

	/**
	 * 预警时间
	 */
	String DORM_INOUT_ALARM_DAY = "day";

	/**
	 * Hour unit, alongside DORM_INOUT_ALARM_DAY above.
	 */
	String DORM_INOUT_ALARM_HOUR = "hour";

	/**
	 * Minute unit, completing the day, hour and minute set.
	 */
	String DORM_INOUT_ALARM_MINUTE = "minute";

	/**
	 * 记录处理时间限制
	 */
	String DORM_RECORD_NO_HANDLE_TIME="DORM_RECORD_NO_HANDLE_TIME";
	/**
	 * 异常照片模式
	 */
	String DORM_UNUSUAL_PHOTO_TIME="DORM_UNUSUAL_PHOTO_TIME";
	/**
	 * 异常照片访问前缀
	 */
	String DORM_UNUSUAL_PHOTO_PREFIX="DORM_UNUSUAL_PHOTO_PREFIX";
	/**
	 * 异常照片
	 */
	String DORM_UNUSUAL_PHOTO="dormUnusualPhoto";

	/**
	 * 系统生成寝室假单grantType = 1
	 */
	Integer DORM_NORMAL_GRANTTYPE = 1;

	/**
	 * 系统生成寝室假单grantType = 2
	 */
	Integer DORM_HOLIDAY_GRANTTYPE = 2;
	//寝室考勤类型(接待假日模式)
	String DORM_INOUT_PATTERN = "DORM_INOUT_PATTERN";
	//寝室考勤类型(调休假日模式)
	String DORM_INOUT_ADJUST_PATTERN = "DORM_INOUT_ADJUST_PATTERN";
	/**
	 * Upper-case key equal to its own name.
	 */
	String DORM_INOUT_SCREEN_CONTENT = "DORM_INOUT_SCREEN_CONTENT";
	/**
	 * Key in camelCase, unlike the surrounding keys, so it must be matched exactly as written.
	 */
	String LEAVE_DATASOURCES_TYPE="leaveDataSourcesType";

	/**
	 * 全量推送
	 */
	String DORM_SEND_TOTALMESSAGE_VER = "dorm_send_totalmessage_ver";
	/**
	 * 实时推送
	 */
	String DORM_SEND_REALTIMEMESSAGE_VER = "dorm_send_realtimemessage_ver";


	/**
	 * 自动安排寝室参数
	 */
	String DORM_ITORY_ECODE = "DORM_ITORY_ECODE";
	/**
	 * Base auto-arrangement keys: an ECODE key, a TYPE key and two camelCase create switches.
	 */
	String DORM_ITORY_TYPE = "DORM_ITORY_TYPE";
	/**
	 * camelCase keys; the A and B sets repeat them with a trailing letter.
	 */
	String CREATE_DORMITORY_AUTO = "createDormItoryAuto";
	String CREATE_ITORY_AND_OUTID_AUTO = "createItoryAndOutIdAuto";


	/**
	 * 智能摄像头自动安排寝室参数
	 */
	String DORM_ITORY_ECODE_A = "DORM_ITORY_ECODE_A";
	/**
	 * The camera set repeats the base keys with an _A or A suffix and adds a LIMIT key that the
	 * base set lacks.
	 */
	String DORM_ITORY_TYPE_A = "DORM_ITORY_TYPE_A";
	String CREATE_DORMITORY_AUTO_A = "createDormItoryAutoA";
	String CREATE_ITORY_AND_OUTID_AUTO_A = "createItoryAndOutIdAutoA";
	/**
	 * Limit key that exists only in the A and B sets.
	 */
	String CREATE_DORMITORY_LIMIT_A = "CREATE_DORMITORY_LIMIT_A";

	/**
	 * 考勤机自动安排寝室参数
	 */
	String DORM_ITORY_ECODE_B = "DORM_ITORY_ECODE_B";
	/**
	 * The attendance machine set has the same shape as the A set, with a B suffix in place of A.
	 */
	String DORM_ITORY_TYPE_B = "DORM_ITORY_TYPE_B";
	String CREATE_DORMITORY_AUTO_B = "createDormItoryAutoB";
	String CREATE_ITORY_AND_OUTID_AUTO_B = "createItoryAndOutIdAutoB";
	/**
	 * Counterpart of CREATE_DORMITORY_LIMIT_A for the B set.
	 */
	String CREATE_DORMITORY_LIMIT_B = "CREATE_DORMITORY_LIMIT_B";
}
