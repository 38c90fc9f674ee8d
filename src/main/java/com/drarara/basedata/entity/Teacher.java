/*
 * Maps a row of base_teacher with identity, contact, job and education fields plus a photo. deptId
 * links the teacher to a department and is written as a JSON string. empJobDate is kept as text
 * while empStuworkDate is a java.util.Date, so the two serialize in different forms. TeacherDTO
 * extends this class without adding fields, and the lighter TeacherCache carries only id, number
 * and name for lookups by teacher number.
 */
package com.drarara.basedata.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import org.springblade.core.mp.basic.TenantBasicEntity;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * 教师实体类（基础数据服务 base_teacher）
 */
@Data
@TableName("base_teacher")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "Teacher对象", description = "教师")
public class Teacher extends TenantBasicEntity {

	/**
	 * Fixed version id. equals and hashCode also call the superclass's versions, so inherited
	 * fields count in comparison.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 工号
	 */
	@ApiModelProperty(value = "工号")
	private String teacherNo;
	/**
	 * 教师姓名
	 */
	@ApiModelProperty(value = "教师姓名")
	private String teacherName;
	/**
	 * 性别
	 */
	@ApiModelProperty(value = "性别")
	private String sex;
	/**
	 * 院系id
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "院系id")
	private Long deptId;
	/**
	 * 身份证号
	 */
	@ApiModelProperty(value = "身份证号")
	private String idNo;
	/**
	 * 银行卡号
	 */
	@ApiModelProperty(value = "银行卡号")
	private String bankNumber;
	/**
	 * 民族
	 */
	@ApiModelProperty(value = "民族")
	private String nation;
	/**
	 * 电话
	 */
	@ApiModelProperty(value = "电话")
	private String phone;
	/**
	 * 办公电话
	 */
	@ApiModelProperty(value = "办公电话")
	private String officeTel;
	/**
	 * 政治面貌
	 */
	@ApiModelProperty(value = "政治面貌")
	private String politicsCode;
	/**
	 * 现任职务
	 */
	@ApiModelProperty(value = "现任职务")
	private String currentPosition;
	/**
	 * 参加工作日期
	 */
	@ApiModelProperty(value = "参加工作日期")
	private String empJobDate;
	/**
	 * 从事学生工作日期
	 */
	@ApiModelProperty(value = "从事学生工作日期")
	private Date empStuworkDate;
	/**
	 * 毕业院校
	 */
	@ApiModelProperty(value = "毕业院校")
	private String graduateUniversity;
	/**
	 * 所学专业
	 */
	@ApiModelProperty(value = "所学专业")
	private String teacherMajor;
	/**
	 * 类型
	 */
	@ApiModelProperty(value = "类型")
	private String type;
	/**
	 * 照片
	 */
	@ApiModelProperty(value = "照片")
	private String photo;

}
