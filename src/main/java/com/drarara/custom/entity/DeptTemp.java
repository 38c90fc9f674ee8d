/*
 * Maps rows of the base_dept_temp table, which stages department data for synchronization. Each
 * row holds a department code and name, a parent department code that links to another row by
 * code, a category kept in the field named classes, a sync status and a remark, plus tenant and
 * audit columns declared here because no base entity is extended. @TableLogic on isDeleted makes
 * MyBatis-Plus filter out logically deleted rows and turn deletes into flag updates.
 */
package com.drarara.custom.entity;

import io.swagger.annotations.ApiModelProperty;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;
import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.util.Date;

/**
 * 同步院系临时表
 */
@TableName(value = "base_dept_temp")
@Data
@ApiModel(value = "DeptTemp对象", description = "同步院系临时表")
public class DeptTemp {

	private static final long serialVersionUID = 1L;

	/**
	 * 院系编码
	 */
	@ApiModelProperty(value = "院系编码")
	private String deptCode;

	/**
	 * 院系名称
	 */
	@ApiModelProperty(value = "院系名称")
	private String deptName;

	/**
	 * 上级院系编码
	 */
	@ApiModelProperty(value = "上级院系编码")
	private String parentDeptCode;

	/**
	 * 院系类别
	 */
	@ApiModelProperty(value = "院系类别")
	private String classes;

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
