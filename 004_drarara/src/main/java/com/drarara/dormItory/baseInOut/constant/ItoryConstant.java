/*
 * Shared codes for dormitory attendance: abnormality types, in/out direction, message types, role
 * types, an update flag and the name of a message address setting.
 */
package com.drarara.dormItory.baseInOut.constant;

/**
 * 宿舍考勤常量
 */
public interface ItoryConstant {

    String ITORY_UNUSUAL_TYPE_LATEBACK = "1";

    String ITORY_UNUSUAL_TYPE_NEVERBACK = "2";

    String ITORY_UNUSUAL_TYPE_LATEOUT = "3";

    String ITORY_UNUSUAL_TYPE_NONE = "4";



    /**
     * Direction codes start at "0" while abnormality codes start at "1", so the same string means
     * different things in each group.
     */
    String IO_TYPE_IN = "0";

    String IO_TYPE_OUT = "1";

    /**
     * 数据修改标识
     */
    Integer ITORY_RECORD_UPDATE_FLAG = 1;

    String ITORY_MSG_TYPE_INFO = "info";

    String ITORY_MSG_TYPE_OUT = "out";

    String ITORY_MSG_TYPE_IN = "in";

    String ITORY_MSG_TYPE_NOBACK = "noback";

    String ITORY_MSG_TYPE_REPORT = "report";

    String ITORY_ROLE_TYPE_STU = "stu";

    String ITORY_ROLE_TYPE_TUTOR = "tutor";

    String ITORY_ROLE_TYPE_RES = "res";

    String ITORY_MSSAGE_ADDR = "ITORY_MSSAGE_ADDR";

}
