/*
 * Trims an identity-card number and uppercases every lowercase x in it, passing null through
 * unchanged.
 */
package com.drarara.basedata.util;

/**
 * 身份证号末位 x 转大写
 */
public class ConvertIdCardxUtil {

	public static String upperCaseX(String idCard) {
		if (idCard == null) {
			return null;
		}
		return idCard.trim().replace('x', 'X');
	}

}
