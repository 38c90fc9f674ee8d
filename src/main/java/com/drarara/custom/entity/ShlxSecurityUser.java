/*
 * Entity for the DORM_SHLX_SECURITY_USER table holding a security staff member's name, phone and
 * tenant id, each bound to an explicit uppercase column. The other fields come from BasicEntity,
 * and Lombok equality includes them.
 */
package com.drarara.custom.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import io.swagger.annotations.ApiModelProperty;
import com.baomidou.mybatisplus.annotation.TableName;
import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;

/**
 * 示例学院定制-保安人员
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_SHLX_SECURITY_USER")
@ApiModel(value = "ShlxSecurityUser对象", description = "示例学院定制-保安人员")
public class ShlxSecurityUser extends BasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 姓名
	 */
	@ApiModelProperty(value = "姓名")
	@TableField("USER_NAME")
	private String userName;

	/**
	 * 联系电话
	 */
	@ApiModelProperty(value = "联系电话")
	@TableField("PHONE")
	private String phone;

	/**
	 * 租户id
	 */
	@ApiModelProperty(value = "租户id")
	@TableField("TENANT_ID")
	private String tenantId;

}
