/*
 * Maps DORM_JSHY_HOLIDAY_STAY, where each row records one student's holiday stay in one bed, with
 * the actual move-in and move-out dates and whether the key was returned. Tenant and base audit
 * columns come from TenantBasicEntity. Both dates use the pattern yyyy-MM-dd when bound from
 * request parameters (DateTimeFormat) and when written to JSON (JsonFormat), so any time of day is
 * not shown. The Long IDs and the key flag go out as JSON strings.
 */
package com.drarara.custom.entity;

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

import org.springblade.core.mp.basic.TenantBasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * <p>
 * 假期留宿表
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName(value = "DORM_JSHY_HOLIDAY_STAY")
@ApiModel(value = "JshyHolidayStay对象", description = "假期留宿表（示例乙校定制）")
public class JshyHolidayStay extends TenantBasicEntity {

	/**
	 * Fixed serial version, so serialized instances stay compatible when this class is recompiled.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 学生ID
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "学生ID")
	@TableField("STUDENT_ID")
	private Long studentId;

	/**
	 * 床位ID
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "床位ID")
	@TableField("BED_ID")
	private Long bedId;

	/**
	 * 实际入住日期
	 */
	@ApiModelProperty(value = "实际入住日期")
	@TableField("REAL_START_TIME")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date realStartTime;

	/**
	 * 实际退宿日期
	 */
	@ApiModelProperty(value = "实际退宿日期")
	@TableField("REAL_END_TIME")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date realEndTime;

	/**
	 * 是否归还钥匙
	 */
	@ApiModelProperty(value = "是否归还钥匙")
	@TableField("IS_RETURN_KEY")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long isReturnKey;
}
