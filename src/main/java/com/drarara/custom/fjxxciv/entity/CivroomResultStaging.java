/*
 * Maps one row of the FJXX_CIVROOM_RESULT_STAGING table for MyBatis-Plus. It has the same columns,
 * annotations and JSON rules as CivroomResult, except that there is no IS_BIG field, so a copy
 * between the two classes cannot carry that value. Lombok generates accessors, plus an equals and
 * hashCode that include BasicEntity's fields. Long IDs are serialized as JSON strings so 64-bit
 * values stay exact in JavaScript. Both dates use yyyy-MM-dd for JSON and for request binding, so
 * only the day survives a round trip.
 */
package com.drarara.custom.fjxxciv.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * CivroomResultStaging实体类
 */
@Data
@TableName("FJXX_CIVROOM_RESULT_STAGING")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CivroomResultStaging对象", description = "CivroomResultStaging对象")
public class CivroomResultStaging extends BasicEntity {

	/**
	 * Explicit serialization version; leaving it out would let the JVM compute one that changes
	 * whenever the field list changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	* 用户ID
	*/
		@TableField("USER_ID")
		@JsonSerialize(using= ToStringSerializer.class)
	private Long userId;

	/**
	* 寝室ID
	*/
		@TableField("ROOM_ID")
		@JsonSerialize(using= ToStringSerializer.class)
	private Long roomId;

	/**
	* 部门ID
	*/
		@TableField("DEPT_ID")
		@JsonSerialize(using= ToStringSerializer.class)
	private Long deptId;

	/**
	* 检查类型
	*/
		@TableField("CHECK_TYPE")
	private String checkType;

	/**
	* 检查时间
	*/
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
		@TableField("CHECK_TIME")
	private Date checkTime;

	/**
	* 检查结果
	*/
		@TableField("RESULT")
	private Integer result;

	/**
	* 学年
	*/
		@TableField("SCHOOL_YEAR")
	private String schoolYear;

	/**
	* 学期
	*/
		@TableField("SCHOOL_TERM")
	private String schoolTerm;

	/**
	* 月份
	*/
		@TableField("SCHOOL_MONTH")
	private String schoolMonth;

	/**
	* 寝室图片
	*/
		@TableField("ROOM_PHOTO")
	private String roomPhoto;

	/**
	* 租户ID
	*/
		@TableField("TENANT_ID")
	private String tenantId;

	/**
	* 备注
	*/
		@TableField("REMARK")
	private String remark;

	/**
	* 点位类型
	*/
		@TableField("SPOT_TYPE")
	private String spotType;

	/**
	* 是否需要整改
	*/
		@TableField("IS_RECTIFY")
	private String isRectify;

	/**
	* 整改时间
	*/
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
		@TableField("RECTIFY_TIME")
	private Date rectifyTime;

}
