/*
 * Extends the StudentNoBed entity with student identity, department, major, grade and class fields
 * plus query inputs such as a shortcut key and a department id list. With
 * @EqualsAndHashCode(callSuper=true), equals and hashCode compare the inherited entity fields as
 * well as these.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.dormStay.entity.StudentNoBed;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * StudentNoBed视图实体类
 */
@EqualsAndHashCode(callSuper=true)
@Data
@ApiModel(value = "StudentNoBedVO对象", description = "StudentNoBedVO对象")
public class StudentNoBedVO extends StudentNoBed {
	/**
	 * Set explicitly so adding fields or Lombok-generated members does not change the
	 * serialization version.
	 */
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "学生姓名")
	private String studentName;

	@ApiModelProperty(value = "学生学号")
	private String studentNo;

	@ApiModelProperty(value = "学生性别")
	private String studentSex;
	
	@ApiModelProperty(value = "快捷查询")
	private String queryKey;

	@ApiModelProperty("院系id")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long deptId;
	@ApiModelProperty(value = "专业id")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long majorId;
	/**
	 * Though an Integer, grade is also written as a JSON string by ToStringSerializer, e.g. 2023
	 * becomes "2023".
	 */
	@ApiModelProperty(value = "所属年级")
	@JsonSerialize(using= ToStringSerializer.class)
	private Integer grade;
	@ApiModelProperty("班级id")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long classId;

	@ApiModelProperty(value = "院系名称")
	private String deptName;
	@ApiModelProperty(value = "专业名称")
	private String majorName;
	@ApiModelProperty(value = "班级名称")
	private String className;

	/**
	 * Holds several department ids alongside the single deptId.
	 */
	@ApiModelProperty(value = "学院")
	private List<Long> deptIds;

	@ApiModelProperty(value = "年级")
	private String schoolYear;

	@ApiModelProperty(value = "未住宿原因（示例院校定制）")
	private String absenteeStatus;

	@ApiModelProperty(value = "是否在籍")
	private String isAbsentee;

	@ApiModelProperty(value = "学生类别")
	private String studentType;

	@ApiModelProperty(value = "培养层次")
	private String trainingLevel;

}
