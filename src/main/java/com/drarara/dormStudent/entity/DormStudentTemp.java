/*
 * Maps one row of the DORM_STUDENT_TEMP table to an object for MyBatis-Plus, each field bound to
 * its column through @TableField. Lombok generates the accessors, and equals and hashCode also
 * compare the fields inherited from BasicEntity.
 */
package com.drarara.dormStudent.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 宿管学生信息临时表 实体类
 *
 */
@Data
@TableName("DORM_STUDENT_TEMP")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "StudentTemp对象", description = "宿管学生信息临时表（屏蔽学工）")
public class DormStudentTemp extends BasicEntity {

	/**
	 * Fixed version id for Java serialization of the entity.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 学号
	 */
	@TableField("STUDENT_NO")
	private String studentNo;
	/**
	 * 姓名
	 */
	@TableField("STUDENT_NAME")
	private String studentName;
	/**
	 * 系部代码
	 */
	@TableField("DEPT_CODE")
	private String deptCode;
	/**
	 * 专业代码
	 */
	@TableField("MAJOR_CODE")
	private String majorCode;
	/**
	 * 班级代码
	 */
	@TableField("CLASS_CODE")
	private String classCode;
	/**
	 * 年级
	 */
	@TableField("GRADE")
	private String grade;
	/**
	 * 性别
	 */
	@TableField("SEX")
	private String sex;
	/**
	 * 学制
	 */
	@TableField("EDUCATIONAL_SYSTEM")
	private String educationalSystem;
	/**
	 * 学生类别
	 */
	@TableField("STUDENT_TYPE")
	private String studentType;
	/**
	 * 同步状态
	 */
	@TableField("SYNC_STATUS")
	private Integer syncStatus;
	/**
	 * 备注
	 */
	@TableField("REMARK")
	private String remark;
	/**
	 * 培训等级
	 */
	@TableField("TRAINING_LEVEL")
	private String trainingLevel;
	/**
	 * 学生状态
	 */
	@TableField("STATUS")
	private String studentStatus;
	/**
	 * Excluded from SQL mapping, so it is never read from or written to the table; the STATUS
	 * column is carried by studentStatus as a String instead.
	 */
	@TableField(exist = false)
	private Integer status;
	@TableField("NATION")
	private String nation;
	@TableField("DEPT_NAME")
	private String deptName;
	@TableField("ID_TYPE")
	private String idType;
	@TableField("ID_CARD")
	private String idCard;
	/**
	 * Uses the yyyy-MM-dd pattern both when Spring binds request parameters and when Jackson reads
	 * or writes JSON, so output drops the time of day.
	 */
	@TableField("ENROLLMENT_DATE")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date enrollmentDate;
	@TableField("PHONE")
	private String phone;
	@TableField("MAJOR_NAME")
	private String majorName;
	@TableField("CLASS_NAME")
	private String className;


}
