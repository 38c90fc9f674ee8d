/*
 * Maps one row of DORM_REGISTER_ADD, a supplementary note with a photo and a video, onto a
 * MyBatis-Plus entity that doubles as the JSON and Swagger model. Lombok supplies accessors, and
 * equality includes the BasicEntity fields.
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
 * 登记事务人员 实体类
 *
 */
@Data
@TableName("DORM_REGISTER_ADD")
@ApiModel(value = "RegisterAdd对象", description = "登记事务人员")
@EqualsAndHashCode(callSuper = true)
public class RegisterAdd extends BasicEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * Described as the registration record key; it is sent as a JSON string so large ids survive
	 * browser clients unchanged.
	 */
	@JsonSerialize(using= ToStringSerializer.class)
	@ApiModelProperty(value = "登记信息主键")
	@TableField("REGISTER_ID")
	private Long registerId;
	@ApiModelProperty(value = "追加说明")
	@TableField("REMARK")
	private String remark;
	@ApiModelProperty(value = "照片")
	@TableField("ADD_PHOTO")
	private String addPhoto;
	@ApiModelProperty(value = "视频")
	@TableField("ADD_VIDEO")
	private String addVideo;
	@ApiModelProperty(value = "租户ID")
	@TableField("TENANT_ID")
	private String tenantId;


}
