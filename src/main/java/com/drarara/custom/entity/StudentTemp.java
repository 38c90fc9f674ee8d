/*
 * Maps rows of the base_student_temp table, which stages student data for synchronization.
 * Department, major and class are held by name, and sex, ID type, nation and training level are
 * plain strings, so each row carries source values as text rather than resolved ids. idCard is a
 * raw string; ConvertIdCardxUtil.upperCaseX can trim it and uppercase any x. Tenant, audit and
 * sync-status columns are declared here because no base entity is extended. @TableLogic on
 * isDeleted makes MyBatis-Plus skip logically deleted rows and turn deletes into updates of that
 * flag.
 */
package com.drarara.custom.entity;

import io.swagger.annotations.ApiModelProperty;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;
import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.util.Date;

/**
 * 同步学生临时表
 */
@TableName(value = "base_student_temp")
@Data
@ApiModel(value = "StudentTemp对象", description = "同步学生临时表")
public class StudentTemp {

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
	 * 证件号
	 */
	@ApiModelProperty(value = "证件号")
	private String idCard;

	/**
	 * 电话
	 */
	@ApiModelProperty(value = "电话")
	private String phone;

	/**
	 * 民族
	 */
	@ApiModelProperty(value = "民族")
	private String nation;

	/**
	 * 年级
	 */
	@ApiModelProperty(value = "年级")
	private Integer grade;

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

	/**
	 * 培养层次
	 */
	@ApiModelProperty(value = "培养层次")
	private String trainingLevel;

	/**
	 * 同步状态
	 */
	@ApiModelProperty(value = "同步状态")
	private Integer syncStatus;

	/**
	 * 备注
	 */
	@ApiModelProperty(value = "备注")
	private String remark;

	/**
	 * 租户id
	 */
	@ApiModelProperty(value = "租户id")
	private String tenantId;

	/**
	 * 创建人
	 */
	@ApiModelProperty(value = "创建人")
	private Long createUser;

	/**
	 * 创建时间
	 */
	@ApiModelProperty(value = "创建时间")
	private Date createTime;

	/**
	 * 修改人
	 */
	@ApiModelProperty(value = "修改人")
	private Long updateUser;

	/**
	 * 修改时间
	 */
	@ApiModelProperty(value = "修改时间")
	private Date updateTime;


	/**
	 * 是否已删除
	 */
	@ApiModelProperty(value = "是否已删除")
	@TableLogic
	private Integer isDeleted;

}
