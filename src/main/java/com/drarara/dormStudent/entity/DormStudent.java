/*
 * Maps the base_student table for the dormitory side: identity (student number, name, sex, id type
 * and number, ethnicity), study details (training level, program length, grade, status, type),
 * links to department, major and class by Long id, and the enrollment date. Unlike other id fields
 * in this codebase, deptId, majorId and classId carry no ToStringSerializer, so they go to JSON as
 * numbers. enrollmentDate uses a date-only pattern for both Spring binding and JSON, so no time of
 * day is written. grade is a boxed Integer and may be null.
 */
package com.drarara.dormStudent.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.TenantBasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

import java.util.Date;

/**
 * 宿管学生信息表（屏蔽学工） 实体类
 *
 */
@Data
@TableName("base_student")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "Student对象", description = "宿管学生信息表（屏蔽学工）")
public class DormStudent extends TenantBasicEntity {

	/**
	 * Fixed serial version for Java serialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 学号
	 */
	@ApiModelProperty(value = "学号")
	private String studentNo;
	/**
	 * 姓名
	 */
	@ApiModelProperty(value = "姓名")
	private String studentName;
	/**
	 * 性别
	 */
	@ApiModelProperty(value = "性别")
	private String sex;
	/**
	 * 证件类型
	 */
	@ApiModelProperty(value = "证件类型")
	private String idType;
	/**
	 * 身份证号
	 */
	@ApiModelProperty(value = "身份证号")
	private String idCard;
	/**
	 * 民族
	 */
	@ApiModelProperty(value = "民族")
	private String nation;
	/**
	 * 培养层次
	 */
	@ApiModelProperty(value = "培养层次")
	private String trainingLevel;
	/**
	 * 学制
	 */
	@ApiModelProperty(value = "学制")
	private String educationalSystem;
	/**
	 * 年级
	 */
	@ApiModelProperty(value = "年级")
	private Integer grade;
	/**
	 * 院系id
	 */
	@ApiModelProperty(value = "院系id")
	private Long deptId;
	/**
	 * 专业id
	 */
	@ApiModelProperty(value = "专业id")
	private Long majorId;
	/**
	 * 班级id
	 */
	@ApiModelProperty(value = "班级id")
	private Long classId;
	/**
	 * 学籍状态
	 */
	@ApiModelProperty(value = "学籍状态")
	private String studentStatus;
	/**
	 * 学生类别
	 */
	@ApiModelProperty(value = "学生类别")
	private String studentType;
	/**
	 * 入学日期
	 */
	@ApiModelProperty(value = "入学日期")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date enrollmentDate;

}
