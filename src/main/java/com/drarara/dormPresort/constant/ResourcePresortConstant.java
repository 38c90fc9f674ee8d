package com.drarara.dormPresort.constant;

/**
 * 资源预分配常量
 */
public interface ResourcePresortConstant {

	/**
	 * 一级预分配(学校分配到院系/专业/班级)
	 */
	String PRESORT_LEVEL_ONE = "1";

	/**
	 * 二级预分配(院系再分配)
	 */
	String PRESORT_LEVEL_TWO = "2";

	/**
	 * 资源树节点key：楼层
	 */
	Long LEVEL_FLOOR = 3L;

	/**
	 * 资源树节点key：房间
	 */
	Long LEVEL_ROOM = 4L;

	/**
	 * 资源树节点key：床位
	 */
	Long LEVEL_BED = 5L;
}
