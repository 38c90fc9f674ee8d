package com.drarara.dormStay.constant;

/**
 * @ClassName TreeConstant
 * @Description 描述：树结构的常量
 **/
public interface TreeConstant {

	/**
	 * 资源树层级
	 */
	/**
	 * 根层级
	 */
	Long LEVEL_ROOT = 0L;
	/**
	 * 区域层级
	 */
	Long LEVEL_AREA = 1L;
	/**
	 * 楼层层级
	 */
	Long LEVEL_FLOOR = 2L;
	/**
	 * 房间层级
	 */
	Long LEVEL_ROOM = 3L;
	/**
	 * 床位层级
	 */
	Long LEVEL_BED = 4L;

	/**
	 * app 区域层级
	 */
	String APP_LEVEL_AREA = "areas";
	/**
	 * app 楼层层级
	 */
	String APP_LEVEL_FLOOR = "floor";
	/**
	 * app 房间层级
	 */
	String APP_LEVEL_ROOM = "room";
	/**
	 * app 床位层级
	 */
	String APP_LEVEL_BED = "bed";

	/**
	 * 省层级
	 */
	String LEVEL_PROVINCE = "province";

	/**
	 * 市层级
	 */
	String LEVEL_CITY = "city";

	/**
	 * 区县层级
	 */
	String LEVEL_COUNTY = "county";

	/**
	 * 不展示菜单树
	 */
	String MENU_TREE_CATEGORY_ONLY_MENU = "1";

	/**
	 * 展示所有菜单树
	 */
	String MENU_TREE_CATEGORY_ALL_MENU = "";

	/**
	 * 获取资源树
	 */
	String RESOURCE_BED_TREE = "resource";

	/**
	 * 寝室管理树名
	 */
	String STUDENT_BED_TREE = "studentbed";

	/**
	 * 入寝树名
	 */
	String STUDENT_CHECKIN_TREE = "checkIn";

	/**
	 * 离寝树名
	 */
	String STUDENT_CHECKOUT_TREE = "checkOut";

	/**
	 * 物品收集树
	 */
	String STUDENT_COLLECT_TREE = "collect";

	/**
	 * 树等级分类 区域
	 */
	String TREE_LEVEL_TYPE_AREAS = "areas";

	/**
	 * 树等级分类 楼层
	 */
	String TREE_LEVEL_TYPE_FLOORS = "floors";

	/**
	 * 树等级分类 房间
	 */
	String TREE_LEVEL_TYPE_ROOMS = "rooms";

	/**
	 * 校区
	 */
	String RESOURCE_AREA_CAMPUS = "campus";
	/**
	 * 园区
	 */
	String RESOURCE_AREA_GARDEN = "garden";
	/**
	 * 楼栋
	 */
	String RESOURCE_AREA_BUILDING = "building";
	/**
	 * 单元
	 */
	String RESOURCE_AREA_UNIT = "unit";
}
