/*
 * Maps a row of base_student with identity, origin and enrolment fields. deptId, majorId and
 * classId link the student to the department, major and class records, and these three ids are
 * written as JSON strings so JavaScript clients keep all 64 bits. originPlace holds a code that
 * BaseCache.getProvinceCityName can turn into a province and city name, and StudentDTO adds
 * display names for the linked records.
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

/**
 * 学生实体类（基础数据服务 base_student）
 */
@Data
@TableName("base_student")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "Student对象", description = "学生")
public class Student extends TenantBasicEntity {

	/**
	 * Fixed version id. equals and hashCode also call the superclass's versions, so inherited
	 * fields take part in comparison.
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
	 * 籍贯
	 */
	@ApiModelProperty(value = "籍贯")
	private String originPlace;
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
	private String grade;
	/**
	 * 院系id
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "院系id")
	private Long deptId;
	/**
	 * 专业id
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "专业id")
	private Long majorId;
	/**
	 * 班级id
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "班级id")
	private Long classId;
	/**
	 * 考生号
	 */
	@ApiModelProperty(value = "考生号")
	private String candidateNo;
	/**
	 * 银行卡号
	 */
	@ApiModelProperty(value = "银行卡号")
	private String bankNumber;
	/**
	 * 电话
	 */
	@ApiModelProperty(value = "电话")
	private String phone;
	/**
	 * 校区
	 */
	@ApiModelProperty(value = "校区")
	private String campus;

}
