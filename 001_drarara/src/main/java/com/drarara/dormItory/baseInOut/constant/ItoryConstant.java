/*
 * Shared string codes for dorm in/out records: unusual-record types "0" to "4", in/out direction,
 * message types and role types. It also holds an Integer update flag and two keys whose values
 * repeat their own names.
 */
package com.drarara.dormItory.baseInOut.constant;

/**
 * 出入宿管理常量
 */
public interface ItoryConstant {


	/**
	 *  出入宿记录：在本应归宿时间到宿舍。
	 */
	String ITORY_UNUSUAL_TYPE_NORMAL = "0";

	String ITORY_UNUSUAL_TYPE_LATEBACK = "1";

	String ITORY_UNUSUAL_TYPE_NEVERBACK = "2";

	String ITORY_UNUSUAL_TYPE_LATEOUT = "3";

	String ITORY_UNUSUAL_TYPE_NONE = "4";


	  /**
     * 进宿
     */
    String   IO_TYPE_IN = "0";
    /**
     * 出宿
     */
    String   IO_TYPE_OUT ="1";

    /**
     * The only Integer here; every other constant is a String code.
     */
    Integer   ITORY_RECORD_UPDATE_FLAG = 1;


	String ITORY_MSG_TYPE_INFO = "info";

	String ITORY_MSG_TYPE_OUT = "out";

	String ITORY_MSG_TYPE_IN = "in";

	String ITORY_MSG_TYPE_NOBACK = "noback";

	String ITORY_MSG_TYPE_REPORT = "report";

	String ITORY_ROLE_TYPE_STU = "stu";

	String ITORY_ROLE_TYPE_TUTOR = "tutor";

	String ITORY_ROLE_TYPE_RES = "res";


	String  ITORY_MSSAGE_ADDR="ITORY_MSSAGE_ADDR";

	String DORM_RECORD_TYPE="DORM_RECORD_TYPE";

}
