/*
 * A single shared code, the class-type value for a teaching class, kept as a string.
 */
package com.drarara.dormStay.constant;

public interface StayConstant {

	/**
	 * 班级类型：教学班
	 */
	String DEPT_CLASSES_TEACH = "1";
}
