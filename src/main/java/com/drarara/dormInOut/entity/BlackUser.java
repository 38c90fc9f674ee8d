/*
 * Maps one blacklist row in DORM_BLACK_USER, scoped to a tenant through TenantBasicEntity and
 * linked to a college by ID. The user is stored as number and name text rather than as an ID.
 */
package com.drarara.dormInOut.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.TenantBasicEntity;

/**
 * 黑名单
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_BLACK_USER")
@ApiModel(value = "BlackUser对象", description = "黑名单")
public class BlackUser extends TenantBasicEntity {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "用户编号")
	@TableField("USER_NUMBER")
	private String userNumber;

	@ApiModelProperty(value = "用户姓名")
	@TableField("USER_NAME")
	private String userName;

	/**
	 * Serialized as a JSON string so large IDs survive JavaScript number precision.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "院系ID")
	@TableField("COLLEGE_ID")
	private Long collegeId;

	@ApiModelProperty(value = "备注")
	@TableField("REMARK")
	private String remark;

}
