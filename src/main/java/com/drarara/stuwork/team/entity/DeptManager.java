/*
 * Row of table stuwork_dept_manager linking a teacher to one department under a team identity
 * code. DeptManagerServiceImpl writes one row per managed department, marks new rows with status 1
 * and sets active rows to 0 on each reassignment. Both ids go to JSON as strings to keep Long
 * precision.
 */
package com.drarara.stuwork.team.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.TenantBasicEntity;

/**
 * 院系管理员表 实体类
 */
@Data
@TableName("stuwork_dept_manager")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "DeptManager对象", description = "院系管理员表")
public class DeptManager extends TenantBasicEntity {

	/**
	 * Serial version fixed so serialized rows stay readable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 负责人id
	 */
	@ApiModelProperty(value = "负责人id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long teacherId;

	/**
	 * 院系id
	 */
	@ApiModelProperty(value = "院系id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;

	/**
	 * 院系工作队伍类型
	 */
	@ApiModelProperty(value = "院系工作队伍类型")
	private String teamIdentity;
}
