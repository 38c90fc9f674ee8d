/*
 * Maps one row of table DORM_GRADUATE_CHECKOUT, which links a student and a bed to a checkout
 * status, a tenant and an application time. studentId and bedId go to JSON as strings so large
 * Long ids keep their precision. applyTime uses the pattern "yyyy-MM-dd HH:mm:ss" both for Spring
 * request binding (@DateTimeFormat) and for Jackson JSON (@JsonFormat).
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 *
 * 毕业生退宿申请表实体类
 *
 */
@Data
@TableName("DORM_GRADUATE_CHECKOUT")
@ApiModel(value = "GraduateCheckout对象", description = "毕业生退宿申请表")
@EqualsAndHashCode(callSuper = true)
public class GraduateCheckout extends BasicEntity {

	/**
	 * Serialization version stays fixed at 1L. Java serialization then treats instances as
	 * compatible until this value is changed.
	 */
	private static final long serialVersionUID = 1L;

	/**
	* 学生
	*/
	@ApiModelProperty(value = "学生")
	@JsonSerialize(using = ToStringSerializer.class)
	@TableField("STUDENT_ID")
	private Long studentId;
	/**
	* 床位
	*/
	@ApiModelProperty(value = "床位")
	@JsonSerialize(using = ToStringSerializer.class)
	@TableField("BED_ID")
	private Long bedId;
	/**
	* 申请状态
	*/
	@ApiModelProperty(value = "申请状态")
	@TableField("CHECKOUT_STATUS")
	private String checkoutStatus;
	/**
	* 租户ID
	*/
	@ApiModelProperty(value = "租户ID")
	@TableField("TENANT_ID")
	private String tenantId;
	/**
	 * 创建时间
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "创建时间")
	@TableField("APPLY_TIME")
	private Date applyTime;

}
