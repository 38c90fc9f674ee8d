/*
 * Gives numeric tree levels from root 0 down to bed 4, plus string keys for level resources.
 */
package com.drarara.dormTeacher.coonstant;

public interface TreeConstant {
	Long LEVEL_ROOT = 0L;
	/**
	 *级别枚举
	 */

	Long LEVEL_AREA = 1L;
	Long LEVEL_FLOOR = 2L;
	Long LEVEL_ROOM  = 3L;
	Long LEVEL_BED   = 4L;

	String RESOURCE_LEVEL_FLOOR="LEVEL_FLOOR";
	String RESOURCE_LEVEL_ROOM="LEVEL_ROOM";
	String AREA_LEVEL_BUILDING="AREA_LEVEL_BUILDING";

}
