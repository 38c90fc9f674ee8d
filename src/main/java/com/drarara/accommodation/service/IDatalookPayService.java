package com.drarara.accommodation.service;

/**
 * Returns a JSON reply with retcode and retmsg for a student's bed lock.
 */
public interface IDatalookPayService{

	/**
	 * 锁定学生已选床位
	 * @param bizcontent
	 * @param sign
	 * @return
	 */
	String LockStuChoosedBed(String bizcontent, String sign);
}
