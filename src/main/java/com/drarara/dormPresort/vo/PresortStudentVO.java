/*
 * Serializable carrier for a student in pre-allocation views. It combines the query inputs
 * queryKey, year, nation and sex with the student's ID, class, major, department and batch IDs,
 * the assigned bedId and bedName, a Boolean checkIn and readable names. It also nests a roomTree
 * of ResourceTreeVO nodes and a counselorList of TeacherVO, plus deptEnable and studentChooseType
 * as strings. Each single Long ID is written to JSON as a string.
 */
package com.drarara.dormPresort.vo;

import com.drarara.basedata.vo.TeacherVO;
import java.util.List;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.drarara.basedata.vo.ResourceTreeVO;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * PresortStudentVO
 */
@Data
@ApiModel(value = "PresortStudentVO对象", description = "PresortStudentVO对象")
public class PresortStudentVO implements Serializable {

	/**
	 * checkIn is a Boolean wrapper, so it has three states: true, false, and null when never set.
	 * Lombok names its getter getCheckIn, not isCheckIn. nation and realNation are separate
	 * fields, and each is set on its own.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * queryKey
	 */
	@ApiModelProperty(value = "queryKey")
	private String queryKey;

	/**
	 * year
	 */
	@ApiModelProperty(value = "year")
	private Integer year;

	/**
	 * nation
	 */
	@ApiModelProperty(value = "nation")
	private String nation;

	/**
	 * sex
	 */
	@ApiModelProperty(value = "sex")
	private String sex;

	/**
	 * realNation
	 */
	@ApiModelProperty(value = "realNation")
	private String realNation;

	/**
	 * studentName
	 */
	@ApiModelProperty(value = "studentName")
	private String studentName;

	/**
	 * candidateNo
	 */
	@ApiModelProperty(value = "candidateNo")
	private String candidateNo;

	/**
	 * studentId
	 */
	@ApiModelProperty(value = "studentId")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;

	/**
	 * classId
	 */
	@ApiModelProperty(value = "classId")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;

	/**
	 * majorId
	 */
	@ApiModelProperty(value = "majorId")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;

	/**
	 * deptId
	 */
	@ApiModelProperty(value = "deptId")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;

	/**
	 * bedId
	 */
	@ApiModelProperty(value = "bedId")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long bedId;

	/**
	 * checkIn
	 */
	@ApiModelProperty(value = "checkIn")
	private Boolean checkIn;

	/**
	 * batchId
	 */
	@ApiModelProperty(value = "batchId")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long batchId;

	/**
	 * roomTree
	 */
	@ApiModelProperty(value = "roomTree")
	private List<ResourceTreeVO> roomTree;

	/**
	 * deptEnable
	 */
	@ApiModelProperty(value = "deptEnable")
	private String deptEnable;

	/**
	 * studentChooseType
	 */
	@ApiModelProperty(value = "studentChooseType")
	private String studentChooseType;

	/**
	 * bedName
	 */
	@ApiModelProperty(value = "bedName")
	private String bedName;

	/**
	 * counselorList
	 */
	@ApiModelProperty(value = "counselorList")
	private List<TeacherVO> counselorList;

	/**
	 * 学号
	 */
	@ApiModelProperty(value = "学号")
	private String studentNo;

	/**
	 * 年级
	 */
	@ApiModelProperty(value = "年级")
	private String grade;

	/**
	 * 院系
	 */
	@ApiModelProperty(value = "院系")
	private String deptName;

	/**
	 * 专业
	 */
	@ApiModelProperty(value = "专业")
	private String majorName;

	/**
	 * 班级
	 */
	@ApiModelProperty(value = "班级")
	private String className;

}
