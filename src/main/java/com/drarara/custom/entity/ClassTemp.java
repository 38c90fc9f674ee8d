/*
 * Maps rows of the base_class_temp table, which stages class data for synchronization. Each row
 * holds a class code, name, type, grade, major code, sync status and remark, plus tenant and audit
 * columns. The class extends no base entity, so the audit fields are declared here directly. The
 * class links to its major by code rather than by id. Because isDeleted carries @TableLogic,
 * MyBatis-Plus queries skip logically deleted rows and deletes become updates of that flag.
 */
package com.drarara.custom.entity;

import io.swagger.annotations.ApiModelProperty;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;
import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.util.Date;

/**
 * 同步班级临时表
 */
@TableName(value = "base_class_temp")
@Data
@ApiModel(value = "ClassTemp对象", description = "同步班级临时表")
public class ClassTemp {

	private static final long serialVersionUID = 1L;

	/**
	 * 班级编码
	 */
	@ApiModelProperty(value = "班级编码")
	private String classCode;

	/**
	 * 班级名称
	 */
	@ApiModelProperty(value = "班级名称")
	private String className;

	/**
	 * 班级类型
	 */
	@ApiModelProperty(value = "班级类型")
	private String classType;

	/**
	 * 年级
	 */
	@ApiModelProperty(value = "年级")
	private Integer grade;

	/**
	 * 专业编码
	 */
	@ApiModelProperty(value = "专业编码")
	private String majorCode;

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
