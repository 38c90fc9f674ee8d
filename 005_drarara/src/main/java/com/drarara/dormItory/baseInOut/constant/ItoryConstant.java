/*
 * Shared string codes for dorm entry and exit handling: abnormal-record types, in/out direction
 * flags, push-message types, role types, a record update flag and a message-address key.
 */
package com.drarara.dormItory.baseInOut.constant;

/**
 * <p>
 * 描述 ： 宿舍出入常量
 * </p>
 *
 */

public interface ItoryConstant {
    /**
     * 异常类型  0正常  1晚归  2未归 3晚出  4不在宿舍
     */
    String ITORY_UNUSUAL_TYPE_NORMAL = "0";
    String ITORY_UNUSUAL_TYPE_LATEBACK = "1";
    String ITORY_UNUSUAL_TYPE_NEVERBACK = "2";
    String ITORY_UNUSUAL_TYPE_LATEOUT = "3";
    String ITORY_UNUSUAL_TYPE_NONE = "4";

    /**
     * 进出标志
     */
    String IO_TYPE_IN = "0";
    String IO_TYPE_OUT = "1";

    /**
     * 未归记录更新标志
     */
    Integer ITORY_RECORD_UPDATE_FLAG = 1;


    /**
     * 消息类型
     */
    String ITORY_MSG_TYPE_INFO = "info";
    /**
     * The push-settings controller routes sendMin by these values: info uses sendMin1, out and in
     * use sendMin2, and noback and report use sendMin3.
     */
    String ITORY_MSG_TYPE_OUT = "out";
    String ITORY_MSG_TYPE_IN = "in";
    String ITORY_MSG_TYPE_NOBACK = "noback";
    String ITORY_MSG_TYPE_REPORT = "report";

    /**
     * 角色类型
     */
    String ITORY_ROLE_TYPE_STU = "stu";
    String ITORY_ROLE_TYPE_TUTOR = "tutor";
    String ITORY_ROLE_TYPE_RES = "res";

    /**
     * 消息地址
     */
    String ITORY_MSSAGE_ADDR = "ITORY_MSSAGE_ADDR";

}
