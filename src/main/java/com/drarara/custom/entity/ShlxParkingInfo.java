/*
 * Maps one row of DORM_SHLX_PARKING_INFO to a vehicle's parking record: plate, type, colour,
 * state, entry and exit times, unit price, fee and tenant. Lombok generates the accessors, and
 * equals and hashCode also compare the fields inherited from BasicEntity. Both time fields use the
 * pattern yyyy-MM-dd HH:mm:ss when bound from request parameters and when written to or read from
 * JSON, so clients must send times in exactly that shape.
 */
package com.drarara.custom.entity;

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
 * 停车记录表
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_SHLX_PARKING_INFO")
@ApiModel(value = "ShlxParkingInfo对象", description = "示例学院定制-停车信息")
public class ShlxParkingInfo extends BasicEntity {

    /**
     * Fixed serialization version; changing it makes instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

		/**
		* 进校时间
		*/
		@ApiModelProperty(value = "进校时间")
		@TableField(value = "ACCESS_TIME")
		@DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
		@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
		private Date accessTime;
		/**
		* 车牌号
		*/
		@ApiModelProperty(value = "车牌号")
		@TableField(value = "CAR_NO")
		private String carNo;
		/**
		* 停车单价
		*/
		@ApiModelProperty(value = "停车单价")
		@TableField(value = "MONOVALENT")
		private Double monovalent;
		/**
		* 状态
		*/
		@ApiModelProperty(value = "状态")
		@TableField(value = "STATE")
		private String state;
		/**
		* 车辆类型
		*/
		@ApiModelProperty(value = "车辆类型")
		@TableField(value = "CAR_TYPE")
		private String carType;
		/**
		* 车辆颜色
		*/
		@ApiModelProperty(value = "车辆颜色")
		@TableField(value = "CAR_COLOR")
		private String carColor;
		/**
		* 出校时间
		*/
		@ApiModelProperty(value = "出校时间")
		@TableField(value = "OUT_TIME")
		@DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
		@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
		private Date outTime;
		/**
		* 停车费用
		*/
		@ApiModelProperty(value = "停车费用")
		@TableField(value = "PARKING_FEE")
		private Double parkingFee;

    /**
     * Tenant key mapped to TENANT_ID and held as a String, not a number.
     */
    @ApiModelProperty(value = "租户ID")
    @TableField(value = "TENANT_ID")
    private String tenantId;


}
