/*
 * Tree constants. They hold numeric depths from root 0 down to bed 4, level names for the
 * mini-program, address levels, menu-tree categories, bed-tree kinds, tree level type names and
 * resource area kinds.
 */
package com.drarara.dormStay.constant;

public interface TreeConstant {

    /**
     * 树层级
     * 树干层级
     **/

    Long LEVEL_ROOT = 0L;
	/**树层级*/
	Long LEVEL_AREA 			= 1L; //区域
	Long LEVEL_FLOOR 			= 2L; //楼栋
	Long LEVEL_ROOM 				= 3L; //房间
	Long LEVEL_BED 				= 4L; //床位

	/**小程序区域类型*/
	String APP_LEVEL_AREA = "areas"; //区域
	String APP_LEVEL_FLOOR = "floor"; //楼栋
	String APP_LEVEL_ROOM = "room"; //房间
	String APP_LEVEL_BED 				= "bed"; //床位

    /**地址区域类型*/
	String LEVEL_PROVINCE ="province";
	String LEVEL_CITY ="city";
	String LEVEL_COUNTY ="county";

    /**
     * 菜单层级
     * 菜单树
     */
	String MENU_TREE_CATEGORY_ONLY_MENU = "1";
    String MENU_TREE_CATEGORY_ALL_MENU = "";
    /**
     * 床位树
     * 资源床位树,学生床位树
     */
    String RESOURCE_BED_TREE = "resource";
    String STUDENT_BED_TREE = "studentbed";
    String STUDENT_CHECKIN_TREE = "checkIn";
    String STUDENT_CHECKOUT_TREE = "checkOut";
    /**树层级类型*/
    String TREE_LEVEL_TYPE_AREAS = "areas";
	String TREE_LEVEL_TYPE_FLOORS = "floors";
	String TREE_LEVEL_TYPE_ROOMS = "rooms";

   /**资源区域类型**/
	String RESOURCE_AREA_CAMPUS 		= "campus";
	String RESOURCE_AREA_GARDEN 		= "garden";
	String RESOURCE_AREA_BUILDING 	= "building";




}
