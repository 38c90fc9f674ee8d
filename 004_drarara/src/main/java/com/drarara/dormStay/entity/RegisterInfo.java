/*
 * Maps one row of DORM_REGISTER_INFO, a registration record tied to a building, onto a
 * MyBatis-Plus entity reused as the JSON and Swagger model. Lombok generates accessors, and
 * equality also compares the inherited BasicEntity fields.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * 登记事务 实体类
 *
 */
@Data
@TableName("DORM_REGISTER_INFO")
@ApiModel(value = "RegisterInfo对象", description = "登记事务")
@EqualsAndHashCode(callSuper = true)
public class RegisterInfo extends BasicEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * Written to JSON as a string so a 64-bit key is not rounded by JavaScript clients.
	 */
	@JsonSerialize(using= ToStringSerializer.class)
	@ApiModelProperty(value = "登记楼宇")
	@TableField("BUILDING_ID")
	private Long buildingId;
	@ApiModelProperty(value = "登记类型")
	@TableField("REGISTER_TYPE")
	private String registerType;
	@ApiModelProperty(value = "登记说明")
	@TableField("REMARK")
	private String remark;
	@ApiModelProperty(value = "登记照片")
	@TableField("REGISTER_PHOTO")
	private String registerPhoto;
	@ApiModelProperty(value = "登记视频")
	@TableField("REGISTER_VIDEO")
	private String registerVideo;
	/**
	 * A String column, so unlike the Long keys it needs no string serializer.
	 */
	@ApiModelProperty(value = "租户ID")
	@TableField("TENANT_ID")
	private String tenantId;


}
