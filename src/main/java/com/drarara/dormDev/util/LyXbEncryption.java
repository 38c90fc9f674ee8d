/*
 * Accepts a beacon major/minor pair only when both trimmed values are plain decimal integers from
 * 0 to 65535.
 */
package com.drarara.dormDev.util;

/**
 * 蓝牙信标 major/minor 校验
 */
public class LyXbEncryption {

	/**
	 * major、minor 均为 0~65535 的整数时视为有效信标值
	 */
	public static boolean checkLyXb(String major, String minor) {
		return isBeaconValue(major) && isBeaconValue(minor);
	}

	private static boolean isBeaconValue(String value) {
		if (value == null || !value.trim().matches("[0-9]{1,5}")) {
			return false;
		}
		// The regex allows at most five digits, so parseInt cannot overflow, and 65536 to 99999
		// fail the range check.
		int v = Integer.parseInt(value.trim());
		return v >= 0 && v <= 65535;
	}

}
