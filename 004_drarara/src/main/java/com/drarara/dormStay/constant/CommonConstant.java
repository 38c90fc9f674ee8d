package com.drarara.dormStay.constant;

/**
 * 描述：通用常量接口
 */
public interface CommonConstant {

	/**
	 * 离寝==>调宿  移除原有住宿记录的原因
	 */

	String CHECKOUT_REASON_ADJUST = "3";

	// 物品领取登记
	/**
	 * 未领取
	 */
	String COLLECT_STATE_WAIT = "1";
	/**
	 * 已领取
	 */
	String COLLECT_STATE_ALREADY = "2";

	//进出寝流水
	/**
	 * 入寝
	 */
	String IO_FLAG_IN = "1";
	/**
	 * 离寝
	 */
	String IO_FLAG_OUT = "0";
	//床位状态
	/**
	 * 预留
	 */
	String BED_STATE_PRESORT = "2";
	/**
	 * 备用
	 */
	String BED_STATE_SPARE = "21";
	/**
	 * 普通
	 */
	String BED_STATE_COMMON = "22";
	/**
	 * 空闲
	 */
	String BED_STATE_FREE = "0";
	// 进出寝流水 退宿原因
	/**
	 * 其他
	 */
	String CHECK_OUT_REASON_99 = "0";
	//勤晚归返校状态
	/**
	 * 挽回成功
	 */
	String RECALL_STATUS_0 = "0";
	/**
	 * 申请挽回
	 */
	String RECALL_STATUS_1 = "1";
	/**
	 * 已上岗
	 */
	String RECALL_STATUS_2 = "2";

	/**
	 * 业务变化类型：入寝
	 */
	String CHANGE_TYPE_CHECK_IN = "check_in";
	/**
	 * 离寝
	 */
	String CHANGE_TYPE_CHECK_OUT = "check_out";
	/**
	 * 调整
	 */
	String CHANGE_TYPE_ADJUSTMENT = "adjustment";

	// 进出流水退宿原因
	String CHECK_OUT_REASON_10 = "10";	//学业需要
	/**
	 * Check-out reason codes are strings and share one code space with CHECKOUT_REASON_ADJUST
	 * ("3") and CHECK_OUT_REASON_99 ("0"), so a new reason needs a string not already used here.
	 * Values are matched as text, so "11" and "011" are different codes. A constant's name suffix
	 * does not always equal its value: CHECK_OUT_REASON_99 holds "0".
	 */
	String CHECK_OUT_REASON_11 = "11";	//休学

	/**
	 * 主站下载缴费单时间点
	 */
	String CHOOSE_DORM_CHECK_PAY = "CHOOSE_DORM_CHECK_PAY";
	// 住宿系统是否开放，1开放，其他未开放
	String DORM_IS_OPEN = "1";
	// 入住时预览信息提示
	String CHOOSE_DORM_CHECK_PAY_TIME = "CHOOSE_DORM_CHECK_PAY_TIME";

	//调宿申请状态
	/**
	 * 已调宿
	 */
	String ADJUST_STATUS_1 = "1";
	/**
	 * 是
	 */
	String IS_YES = "1";
	/**
	 * 否
	 */
	String IS_NO = "0";

	/**
	 * 是否申请
	 */
	String IS_APPLY = "2";

	/**
	 * 床位不满足
	 */
	String NO_BED = "3";
	//节假日留宿
	/**
	 * 汇总
	 */
	String HOLIDAY_STAY_STATUS_1 = "1";
	/**
	 * 院级审批中
	 */
	String HOLIDAY_STAY_STATUS_2 = "2";
	/**
	 * 保卫处审批中
	 */
	String HOLIDAY_STAY_STATUS_3 = "3";
	/**
	 * 审批通过
	 */
	String HOLIDAY_STAY_STATUS_4 = "4";

	//流程审批状态
	/**
	 * 审批不通过
	 */
	String FLOW_APPROVAL_STATUS_NO_PASS = "0";
	/**
	 * 审批通过
	 */
	String FLOW_APPROVAL_STATUS_PASS = "1";
	/**
	 * 审批中
	 */
	String FLOW_APPROVAL_STATUS_UNDER_REVIEW = "2";
	/**
	 * 人工录入
	 */
	String FLOW_APPROVAL_STATUS_INPUT = "11";
	/**
	 * 流程导入
	 */
	String FLOW_APPROVAL_STATUS_IMPORT = "12";
	/**
	 * 数据来源流程审批
	 */
	String DATE_SOURCES_FLOW = "01";

	/**
	 * 角色：管理员
	 */
	String ROLE_ADMINISTRATOR = "administrator";
	/**
	 * 角色：预分配管理员
	 */
	String ROLE_PRESORT_MANAGER = "presort_manager";

	/**
	 * 角色类型：校区
	 */
	String RESOURCE_ROLE_TYPE_AREA = "area";
	/**
	 * 角色类型：楼栋
	 */
	String RESOURCE_ROLE_TYPE_BUILDING = "building";
	/**
	 * 角色类型：单元
	 */
	String RESOURCE_ROLE_TYPE_UNIT = "unit";
	/**
	 * 角色类型：楼层
	 */
	String RESOURCE_ROLE_TYPE_FLOOR = "floor";
	/**
	 * 角色类型：房间
	 */
	String RESOURCE_ROLE_TYPE_ROOM = "room";
}
