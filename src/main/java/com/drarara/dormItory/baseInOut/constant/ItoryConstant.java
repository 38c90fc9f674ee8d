package com.drarara.dormItory.baseInOut.constant;

/**
 * Fields here are implicitly public static final, and the codes are Strings, so compare them with
 * equals rather than ==.
 */
public interface ItoryConstant {




    /**
     *0.正常 1：晚归 2：失联 3：早出    4--无
     */
    String ITORY_UNUSUAL_TYPE_NORMAL = "0";
    String ITORY_UNUSUAL_TYPE_LATEBACK = "1";
    String ITORY_UNUSUAL_TYPE_NEVERBACK = "2";
    String ITORY_UNUSUAL_TYPE_LATEOUT = "3";
    String ITORY_UNUSUAL_TYPE_NONE = "4";

    /**
     * 进出标志：0--入，1--出
     */
    String IO_TYPE_IN = "0";
    /**
     * "0" and "1" are also unusual-type codes, so a bare value doesn't tell which field it came
     * from.
     */
    String IO_TYPE_OUT = "1";

    /**
     * 宿舍日常异常记录修改标识
     *   0---学工管理员未修改
     *   1---学工管理员已修改
     */
    Integer ITORY_RECORD_UPDATE_FLAG = 1;

    /**
     * 消息类型
     */
    String ITORY_MSG_TYPE_INFO = "info";//--系统消息
    String ITORY_MSG_TYPE_OUT = "out";//--出楼
    String ITORY_MSG_TYPE_IN = "in";//--进楼
    String ITORY_MSG_TYPE_NOBACK = "noback";//--未归
    String ITORY_MSG_TYPE_REPORT = "report";//--日报未提交

    /**
     * 角色类型
     */
    String ITORY_ROLE_TYPE_STU = "stu";//--学生
    String ITORY_ROLE_TYPE_TUTOR = "tutor";//--辅导员
    String ITORY_ROLE_TYPE_RES = "res";//总务（楼宇/单元管理员）
    String ITORY_ROLE_TYPE_DEPT = "dept";//--学工管理员

    /*消息地址*/
    String ITORY_MSSAGE_ADDR = "ITORY_MSSAGE_ADDR";

    //验证查的日报记录类型
    String DORM_RECORD_TYPE = "DORM_RECORD_TYPE";
}
