/*
 * Maps one row of DORM_REGISTER_PEOPLE, a person tied to a registration record, with every column
 * named explicitly in upper case. Lombok's equals and hashCode include the inherited BasicEntity
 * fields here, unlike StudentOutSchool.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * 登记事务人员实体类
 */
@Data
@TableName("DORM_REGISTER_PEOPLE")
@EqualsAndHashCode(callSuper=true)
@ApiModel(value = "RegisterPeople对象", description = "登记事务人员")
public class RegisterPeople extends BasicEntity {

	/**
	 * Version stamp used by Java serialization; it takes effect only if the superclass makes this
	 * type serializable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 登记信息主键
	 */
	@ApiModelProperty(value = "登记信息主键")
	@TableField(value = "REGISTER_ID")
	private Long registerId;

	/**
	 * 登记人姓名
	 */
	@ApiModelProperty(value = "登记人姓名")
	@TableField(value = "REGISTER_NAME")
	private String registerName;
	/**
	 * 联系电话
	 */
	@ApiModelProperty(value = "联系电话")
	@TableField(value = "REGISTER_PHONE")
	private String registerPhone;
	/**
	 * 身份证号
	 */
	@ApiModelProperty(value = "身份证号")
	@TableField(value = "ID_CARD")
	private String idCard;
	/**
	 * 是否校内
	 */
	@ApiModelProperty(value = "是否校内")
	@TableField(value = "INSIDE_SCHOOL")
	private String insideSchool;
	/**
	 * 校内院系
	 */
	@ApiModelProperty(value = "校内院系")
	@TableField(value = "REGISTER_DEPT")
	private BigDecimal registerDept;

	/**
	 * 租户ID
	 */
	@ApiModelProperty(value = "租户ID")
	@TableField(value = "TENANT_ID")
	private String tenantId;

	/**
	 * 体温
	 */
	@ApiModelProperty(value = "温度")
	@TableField(value = "REGISTER_TEM")
	private String registerTem;

}
