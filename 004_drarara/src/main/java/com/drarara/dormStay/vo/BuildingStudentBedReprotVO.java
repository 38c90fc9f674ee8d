/*
 * Read-only report row that counts students staying in dorms, grouped by campus, park, building,
 * college, major, grade and class. Lombok generates the getters, setters, equals, hashCode and
 * toString. Every Long id is written to JSON as a string by Jackson's ToStringSerializer. This
 * lets clients that parse numbers as doubles still receive exact values.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 楼宇学生床位统计视图
 */
@Data
public class BuildingStudentBedReprotVO {

	/**
	 * Most name fields here have a matching id field further down, so a row carries both label and
	 * key for each level; grade is the exception, with no id.
	 */
	@ApiModelProperty(value = "校区")
	private String campusName;

	@ApiModelProperty(value = "园区")
	private String parkName;

	@ApiModelProperty(value = "楼宇")
	private String buildingName;

	@ApiModelProperty(value = "学院")
	private String deptName;

	@ApiModelProperty(value = "专业")
	private String majorName;

	@ApiModelProperty(value = "年级")
	private String grade;

	@ApiModelProperty(value = "班级")
	private String className;

	/**
	 * This is a primitive int, so it reads 0 rather than null when no count is set, while the male
	 * and female counts below are held as strings.
	 */
	@ApiModelProperty(value = "住宿人数")
	private int num;

	/**
	 * 校区id
	 */
	@ApiModelProperty(value = "校区主键")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long campusId;

	/**
	 * 园区id
	 */
	@ApiModelProperty(value = "园区主键")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long parkId;

	/**
	 * 楼宇id
	 */
	@ApiModelProperty(value = "楼宇主键")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long buildingId;

	/**
	 * 学院id
	 */
	@ApiModelProperty(value = "学院主键")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;

	/**
	 * 专业id
	 */
	@ApiModelProperty(value = "专业主键")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;

	/**
	 * 班级id
	 */
	@ApiModelProperty(value = "班级主键")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;

	/**
	 * 男生人数
	 */
	@ApiModelProperty(value = "男生人数")
	private String manInfo;

	/**
	 * 女生人数
	 */
	@ApiModelProperty(value = "女生人数")
	private String womenInfo;



}
