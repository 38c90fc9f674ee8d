/*
 * Maps one row of the STUWORK_TEAM_MANAGER table, linking a user to a work-team identity plus the
 * department, class department, campus and approval role they manage; tenant and common audit
 * columns come from TenantBasicEntity.
 */
package com.drarara.stuwork.team.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.NumNullJsonSerializer;
import org.springblade.core.mp.basic.TenantBasicEntity;

/**
 * Lombok generates accessors, and equals/hashCode also compare the inherited TenantBasicEntity
 * fields, so two rows with the same fields here but different base fields are not equal.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "TeamManager对象", description = "工作队伍表")
@TableName("STUWORK_TEAM_MANAGER")
public class TeamManager extends TenantBasicEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * The 64-bit id is written to JSON as a string so JavaScript clients keep every digit; a null
	 * id is written by NumNullJsonSerializer instead of ToStringSerializer.
	 */
	@ApiModelProperty("用户 id")
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@TableField("USER_ID")
	private Long userId;


	/**
	 * 用户类型
	 */
	@ApiModelProperty("用户类型 student:学生；teacher:教师")
	@TableField("USER_TYPE")
	private String userType;

	/**
	 * 学工队伍类型
	 */
	@ApiModelProperty("学工队伍身份 院系管理员；辅导员；班主任")
	@TableField("TEAM_IDENTITY")
	private String teamIdentity;

	/**
	 * 管理院系id
	 */
	@ApiModelProperty("所管理院系id")
	@TableField("MANAGER_DEPT_ID")
	private String managerDeptId;

	/**
	 * 学院书记是否主管学生工作；0：否；1：是
	 */
	@ApiModelProperty("学院书记主管学生工作（0：否；1：是）")
	@TableField("PROCESS_CHECK_AUTHORITY")
	private String processCheckAuthority;

	/**
	 * 备注
	 */
	@ApiModelProperty("补充说明")
	@TableField("REMARK")
	private String remark;

	/**
	 * 工作队伍的类型（专职，兼职，聘用专职，教师或行政兼职）
	 */
	@ApiModelProperty("学工队伍工作类型（专职，兼职，聘用专职，教师或行政兼职）")
	@TableField("JOB_TYPE")
	private String jobType;

	/**
	 * 带班院系id
	 */
	@ApiModelProperty("带班院系id")
	@TableField("MANAGER_CLASS_DEPT_ID")
	private String managerClassDeptId;

	/**
	 * 拥有院系审批的角色（字典: dept_approval_role）
	 */
	@ApiModelProperty("担任院系审批角色(字典:dept_approval_role)")
	@TableField("DEPT_APPROVAL_ROLE")
	private String deptApprovalRole;

	/**
	 * 所管理校区id
	 */
	@ApiModelProperty("所管理校区ID")
	@TableField("CAMPUS_ID")
	private String campusId;
}
