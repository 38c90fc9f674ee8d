/*
 * Holds string constants for dormitory code: a grade-level setting key and its enabled value,
 * department-tree level markers, tree names and role type codes.
 */
package com.drarara.dormStay.constant;

/**
 * 描述：部门树的常量
 */
public interface DeptTreeConstant {

	//部门树层级是否启用年级

	/**
	 * 是否启用年级
	 */
	String TREE_GRADE_ENABLE = "dorm_tree_grade_enable";
	/**
	 * Flag value "1" for the setting named by TREE_GRADE_ENABLE.
	 */
	String YES = "1";


	/**
	 * Each level marker's text equals its own constant name, so the four stay distinct.
	 */
	String LEVEL_DEPT = "LEVEL_DEPT";

	String LEVEL_MAJOR = "LEVEL_MAJOR";

	String LEVEL_GRADE = "LEVEL_GRADE";

	String LEVEL_CLASS = "LEVEL_CLASS";


	/**
	 * 部门类型
	 */
	String DEPT_CLASSES_TEACH = "1";

	/**
	 * 寝室树 由学生管理员初始化
	 */
	String STUDENT_BED_TREE = "studentbed";

	/**
	 * 未分配床位树 由学生行政班级获取
	 */
	String STUDENT_NO_BED_TREE = "studentnobed";

	/**
	 * 走读生寝室树
	 */
	String STUDENT_OUT_SCHOOL_TREE ="studentoutschool";

	/**
	 * 临时外宿寝室树
	 */
	String TEM_SLEEPOVER_TREE ="temporarysleepover";

	/**
	 * 物品收集登记
	 */
	String STUDENT_COLLECT_TREE = "studentcollect";

	//角色常量

	/**
	 * 角色类型:所有
	 */
	String ROLE_TYPE_ALL = "all";

	/**
	 * 角色类型:部门
	 */
	String ROLE_TYPE_DEPT = "dept";

	/**
	 * 角色类型:班级
	 */
	String ROLE_TYPE_CLASS = "class";

	/**
	 * 角色类型:楼栋
	 */
	String ROLE_TYPE_BUILDING = "building";


}
