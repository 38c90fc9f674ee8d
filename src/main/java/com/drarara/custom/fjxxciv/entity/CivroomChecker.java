/*
 * Entity for the FJXX_CIVROOM_CHECKER table that links a user id to a checker type and an
 * inspection scope within a tenant, each field bound to an explicit uppercase column. The user id
 * goes to JSON as a string through ToStringSerializer. userType and inspectScope are free strings
 * whose allowed values nothing here enforces. BasicEntity supplies the inherited fields, and
 * Lombok equality includes them.
 */
package com.drarara.custom.fjxxciv.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModelProperty;
import com.baomidou.mybatisplus.annotation.TableName;
import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;

/**
 * 文明宿舍检查人
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("FJXX_CIVROOM_CHECKER")
@ApiModel(value = "CivroomChecker对象", description = "文明宿舍检查人")
public class CivroomChecker extends BasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 用户id
	 */
	@ApiModelProperty(value = "用户id")
	@TableField("USER_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long userId;

	/**
	 * 检查人类型
	 */
	@ApiModelProperty(value = "检查人类型")
	@TableField("USER_TYPE")
	private String userType;

	/**
	 * 检查范围
	 */
	@ApiModelProperty(value = "检查范围")
	@TableField("INSPECT_SCOPE")
	private String inspectScope;

	/**
	 * 租户id
	 */
	@ApiModelProperty(value = "租户id")
	@TableField("TENANT_ID")
	private String tenantId;

}
