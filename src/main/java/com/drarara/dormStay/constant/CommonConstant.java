/*
 * Shared string codes for the dorm-stay module, grouped by field: check-out reasons, payment,
 * entry and exit, bed, recall, change type, approval states, role names and resource levels, plus
 * a few key names. Every value is a String, so comparisons need equals rather than ==.
 */
package com.drarara.dormStay.constant;

/**
 * 
 * @description: 通用常量
 */
public interface CommonConstant {

    String CHECKOUT_REASON_ADJUST = "3";

    /**
     * 集体缴费单据状态:待缴费
     */
    String COLLECT_STATE_WAIT = "1";
    /**
     * 集体缴费单据状态:已缴费
     */
    String COLLECT_STATE_ALREADY = "2";

    /**
     * 出入校标识
     */
    String IO_FLAG_IN = "1";

    /**
     * The literal "0" also appears in several other groups here, so a stored value only has
     * meaning together with the field it was read from.
     */
    String IO_FLAG_OUT = "0";

    /** 床位状态 */
    String BED_STATE_PRESORT = "2";
    /**
     * Bed states are separate string codes; "2", "21" and "22" are compared by equality, not as
     * numbers.
     */
    String BED_STATE_SPARE = "21";
    String BED_STATE_COMMON = "22";
    String BED_STATE_FREE = "0";

    String CHECK_OUT_REASON_99 = "0";
    String RECALL_STATUS_0 = "0";
    String RECALL_STATUS_1 = "1";
    String RECALL_STATUS_2 = "2";


    //入住，退宿，调宿
    String CHANGE_TYPE_CHECK_IN="check_in";
    String CHANGE_TYPE_CHECK_OUT="check_out";
    String CHANGE_TYPE_ADJUSTMENT="adjustment";

    /**
     * 退宿原因
     */
    String CHECK_OUT_REASON_1 = "1";
    String CHECK_OUT_REASON_10 = "10";
    String CHECK_OUT_REASON_11 = "11";


    /**
     * Here the value equals the constant's own name, unlike the numeric-string codes around it.
     */
    String CHOOSE_DORM_CHECK_PAY = "CHOOSE_DORM_CHECK_PAY";
    String DORM_IS_OPEN = "1";

    String CHOOSE_DORM_CHECK_PAY_TIME = "CHOOSE_DORM_CHECK_PAY_TIME";

    /**
     * 调宿申请 办理流程状态 已调宿入住
     */
    String ADJUST_STATUS_1 = "1";


    /**
     * 是否
     */
    String IS_YES = "1";
    String IS_NO = "0";

    /**
     * 申请
     */
    String IS_APPLY = "2";

    /**
     * 无床位
     */
    String NO_BED = "3";

    /**
     * 假期留宿申请 进程
     */
    String HOLIDAY_STAY_STATUS_1 = "1";//已通过
    String HOLIDAY_STAY_STATUS_2 = "2";//已分配
    String HOLIDAY_STAY_STATUS_3 = "3";//已退回
    String HOLIDAY_STAY_STATUS_4 = "4";//暂不分配

    /**
     * 业务办理流程审批状态（0：未通过 1：通过 2：待审核 ）
     */
    String FLOW_APPROVAL_STATUS_NO_PASS = "0";
    String FLOW_APPROVAL_STATUS_PASS = "1";
    String FLOW_APPROVAL_STATUS_UNDER_REVIEW = "2";
    /**
     * Two-digit codes beyond the 0/1/2 review states, so "1" and "11" must be told apart by
     * full-string equality.
     */
    String FLOW_APPROVAL_STATUS_INPUT= "11";//录入
    String FLOW_APPROVAL_STATUS_IMPORT= "12";//导入

    String DATE_SOURCES_FLOW = "01";//流程业务数据来源为流程待办
    String ROLE_ADMINISTRATOR = "administrator";

    String ROLE_PRESORT_MANAGER = "presort_manager";

    /**
     * 资源角色类型
     */
    String RESOURCE_ROLE_TYPE_AREA="area";
    /**
     * Resource role levels are listed from area down to room.
     */
    String RESOURCE_ROLE_TYPE_BUILDING="building";
    String RESOURCE_ROLE_TYPE_UNIT="unit";
    String RESOURCE_ROLE_TYPE_FLOOR="floor";
    String RESOURCE_ROLE_TYPE_ROOM="room";

    /**
     * 同步人员床位表扩展信息
     */
    String SYNC_STUDENTBED_CUSTOM = "SYNC_STUDENTBED_CUSTOM";
}
