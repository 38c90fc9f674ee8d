/*
 * Integer codes for the sync operation type (add, update or delete) and for sync status. Failure
 * uses 9 rather than the next number.
 */
package com.drarara.dormStay.constant;

public interface SyncConstant {

	/**
	 * 同步类型
	*/
	Integer SYNC_TYPE_ADD=0;
	Integer SYNC_TYPE_UPDATE=1;
	Integer SYNC_TYPE_DELETE=2;

	/**
	 * 同步状态
	 */
	Integer SYNC_STATUS_UNSYNC=0;
	Integer SYNC_STATUS_ALREADY=1;
	Integer SYNC_STATUS_FAIL=9;

}
