/*
 * Maps one row of DORM_DEPT_RES through MyBatis-Plus, linking a department ID to a resource, given
 * by its type and ID, within one tenant; Lombok builds accessors, and equality also compares the
 * fields inherited from BasicEntity.
 */
package com.drarara.dormDaily.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * DeptRes实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_DEPT_RES")
@ApiModel(value = "DeptRes对象", description = "DeptRes对象")
public class DeptRes extends BasicEntity {

	/**
	 * Kept fixed so serialized copies stay readable. deptId and resId below are written to JSON as
	 * strings, so their 64-bit values keep every digit in JavaScript clients.
	 */
	private static final long serialVersionUID = 1L;

	/**
	* 部门ID
	*/
	@JsonSerialize(using = ToStringSerializer.class)
	@TableField("DEPT_ID")
	private Long deptId;
	/**
	* 资源类型
	*/
	@TableField("RES_TYPE")
	private String resType;
	/**
	* 资源ID
	*/
	@JsonSerialize(using = ToStringSerializer.class)
	@TableField("RES_ID")
	private Long resId;
	/**
	* 租户编号
	*/
	@TableField("TENANT_ID")
	private String tenantId;


}
