/*
 * Serializable query-and-result object for students in a batch. It holds the filters queryKey,
 * keyWord and graduateBatchId and the batch, grade and level ID lists. Alongside them are
 * per-student columns for student ID, student number, name, sex and grade, plus department, major
 * and class, each as an ID and name pair. Single Long IDs are written to JSON as strings. The Long
 * lists have no such annotation and serialize as numbers.
 */
package com.drarara.dormPresort.vo;

import java.util.List;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * BatchStudentVO
 */
@Data
@ApiModel(value = "BatchStudentVO对象", description = "BatchStudentVO对象")
public class BatchStudentVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * queryKey
	 */
	@ApiModelProperty(value = "queryKey")
	private String queryKey;

	/**
	 * keyWord
	 */
	@ApiModelProperty(value = "keyWord")
	private String keyWord;

	/**
	 * graduateBatchId
	 */
	@ApiModelProperty(value = "graduateBatchId")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long graduateBatchId;

	/**
	 * batchList
	 */
	@ApiModelProperty(value = "batchList")
	private List<Long> batchList;

	/**
	 * gradeList
	 */
	@ApiModelProperty(value = "gradeList")
	private List<Long> gradeList;

	/**
	 * levelList
	 */
	@ApiModelProperty(value = "levelList")
	private List<Long> levelList;

	/**
	 * 学生ID
	 */
	@ApiModelProperty(value = "学生ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;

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
	 * 年级
	 */
	@ApiModelProperty(value = "年级")
	private String grade;

	/**
	 * 院系ID
	 */
	@ApiModelProperty(value = "院系ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;

	/**
	 * 院系
	 */
	@ApiModelProperty(value = "院系")
	private String deptName;

	/**
	 * 专业ID
	 */
	@ApiModelProperty(value = "专业ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;

	/**
	 * 专业
	 */
	@ApiModelProperty(value = "专业")
	private String majorName;

	/**
	 * 班级ID
	 */
	@ApiModelProperty(value = "班级ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;

	/**
	 * 班级
	 */
	@ApiModelProperty(value = "班级")
	private String className;

}
