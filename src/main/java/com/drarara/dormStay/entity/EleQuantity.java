/*
 * Maps one row of DORM_ELE_QUANTITY, the electricity a campus used on a given day, to a
 * MyBatis-Plus entity with Lombok accessors.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 校区用电 实体类
 */

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_ELE_QUANTITY")
@ApiModel(value = "EleQuantity对象", description = "校区用电")
public class EleQuantity extends BasicEntity {

	/**
	 * useQuantity is held as text, so any sum or comparison must parse it first. useDay accepts
	 * and emits only yyyy-MM-dd, which drops the time of day.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 校区
	 */
		@ApiModelProperty(value = "校区")
		@TableField("CAMPUS_NAME")
		private String campusName;
	/**
	 * 用电量
	 */
		@ApiModelProperty(value = "用电量")
		@TableField("USE_QUANTITY")
		private String useQuantity;
	/**
	 * 用电日期
	 */
		@ApiModelProperty(value = "用电日期")
		@TableField("USE_DAY")
		@DateTimeFormat(pattern = "yyyy-MM-dd")
	    @JsonFormat(pattern = "yyyy-MM-dd")
		private Date useDay;
	/**
	 * 租户ID
	 */
		@ApiModelProperty(value = "租户ID")
		@TableField("TENANT_ID")
		private String tenantId;


}
