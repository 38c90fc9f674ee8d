/*
 * Describes one row of a discipline-record spreadsheet for EasyExcel: each @ExcelProperty field
 * binds to the column whose header text equals its value and holds the cell as a String. The four
 * @ExcelIgnore fields (id, discipline type, item id and creating user id) are skipped by EasyExcel
 * and exist only on the Java object.
 */
package com.drarara.dormDaily.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates the getters, setters and toString; callSuper = true makes equals and hashCode
 * also compare the fields inherited from ExcelTemplate.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DisciplineRoomLykjTemplate extends ExcelTemplate {
	/**
	 * 学生姓名
	 */
	@ExcelProperty(value = "学生姓名")
	private String studentName;

	/**
	 * 学生学号
	 */
	@ExcelProperty(value = "学生学号")
	private String studentNo;

	/**
	 * 校区
	 */
	@ExcelProperty(value = "校区")
	private String campusName;

	/**
	 * 园区
	 */
	@ExcelProperty(value = "园区")
	private String parKname;

	/**
	 * 楼宇
	 */
	@ExcelProperty(value = "楼宇")
	private String buildingName;

	/**
	 * 楼层
	 */
	@ExcelProperty(value = "楼层")
	private String floorName;

	/**
	 * 房间
	 */
	@ExcelProperty(value = "房间")
	private String roomName;

	/**
	 * 违纪事项
	 */
	@ExcelProperty(value = "违纪事项")
	private String itemName;

	/**
	 * 违纪时间
	 */
	@ExcelProperty(value = "违纪时间")
	private String disciplineTime;

	/**
	 * 学院
	 */
	@ExcelProperty(value = "学院")
	private String deptName;

	/**
	 * 专业
	 */
	@ExcelProperty(value = "专业")
	private String majorName;

	/**
	 * 班级
	 */
	@ExcelProperty(value = "班级")
	private String className;

	/**
	 * 年级
	 */
	@ExcelProperty(value = "年级")
	private String grade;

	/**
	 * 辅导员工号
	 */
	@ExcelProperty(value = "辅导员工号")
	private String teacherNo;

	/**
	 * 辅导员姓名
	 */
	@ExcelProperty(value = "辅导员姓名")
	private String teacherName;

	/**
	 * 辅导员电话
	 */
	@ExcelProperty(value = "辅导员电话")
	private String teacherPhone;

	/**
	 * 登记人
	 */
	@ExcelProperty(value = "登记人")
	private String createUserName;

	/**
	 * 登记时间
	 */
	@ExcelProperty(value = "登记时间")
	private String createTime;

	/**
	 * Like every mapped field here, the value is kept as raw text, so dates and numbers in these
	 * columns are not parsed on read.
	 */
	@ExcelProperty(value = "数据来源")
	private String dataSource;

	/**
	 * 主键
	 */
	@ExcelIgnore
	private Long id;

	/**
	 * 违纪类型
	 */
	@ExcelIgnore
	private String disciplineType;

	/**
	 * 违纪事项ID
	 */
	@ExcelIgnore
	private Long itemId;

	/**
	 * 登记人
	 */
	@ExcelIgnore
	private Long createUser;
}
