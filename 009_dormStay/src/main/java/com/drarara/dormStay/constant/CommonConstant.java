/*
 * Shared string codes for checkout reasons, fee collection state, entry and exit direction, and
 * bed states. Every value is a string, not a number.
 */
package com.drarara.dormStay.constant;

public interface CommonConstant {

	/**退宿原因*/
	String CHECKOUT_REASON_ADJUST ="3";

	/**收费状态*/
	String COLLECT_STATE_WAIT="1";
	String COLLECT_STATE_ALREADY="2";

	/**出入标志*/
	String IO_FLAG_IN="1";
	String IO_FLAG_OUT="0";

	/**床位状态*/
	String BED_STATE_PRESORT="2";
	String BED_STATE_SPARE ="21";
	String BED_STATE_COMMON ="22";
	String BED_STATE_FREE ="0";

	String CHECK_OUT_REASON_99="0";

}
