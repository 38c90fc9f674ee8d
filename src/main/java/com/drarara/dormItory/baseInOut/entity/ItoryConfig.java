/*
 * Maps one row of the DORM_ITORY_CONFIG attendance-time settings table through MyBatis-Plus. It
 * holds a validity date range, an enable flag, a training level, parallel groups of time-of-day
 * settings for work days and rest days, summary dates and a tenant. Lombok generates accessors,
 * and its equals/hashCode also compare the fields inherited from BasicEntity.
 */
package com.drarara.dormItory.baseInOut.entity;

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
 * ItoryConfig 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_ITORY_CONFIG")
@ApiModel(value = "ItoryConfig对象", description = "考勤时间设置表")
public class ItoryConfig extends BasicEntity {

	/**
	 * Fixed serialization version that Java serialization checks when reading an instance back.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * DateTimeFormat applies when binding request parameters and JsonFormat applies to JSON. Both
	 * use a date-only pattern, so any time of day is dropped from JSON output.
	 */
	@ApiModelProperty(value = "开始时间")
	@TableField(value = "START_TIME")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date startTime;
	@ApiModelProperty(value = "结束时间")
	@TableField(value = "END_TIME")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date endTime;
	/**
	 * Kept as a String rather than a boolean, and nothing in this class limits which values it may
	 * hold.
	 */
	@ApiModelProperty(value = "是否启用")
	@TableField(value = "IS_ENABLE")
	private String isEnable;
	@ApiModelProperty(value = "培养层次")
	@TableField(value = "TRAINING_LEVEL")
	private  String trainingLevel;
	//工作日
	@ApiModelProperty(value = "工作日")
	@TableField(value = "WORK_DAYS")
	private  String workDays;
	/**
	 * Because this field is a String, Jackson reads and writes the stored text as it is. The
	 * HH:mm:ss pattern describes the expected shape but does not enforce it.
	 */
	@ApiModelProperty(value = "工作日晚归开始")
	@TableField(value = "WORK_LATEIN_START")
	@JsonFormat(pattern = "HH:mm:ss")
	private String workLateinStart;
	@ApiModelProperty(value = "工作日晚归结束")
	@TableField(value = "WORK_LATEIN_END")
	@JsonFormat(pattern = "HH:mm:ss")
	private String workLateinEnd;

	@ApiModelProperty(value = "工作日夜不归宿截止")
	@TableField(value = "WORK_NEVER_BACK")
	@JsonFormat(pattern = "HH:mm:ss")
	private String workNeverBack;
	@ApiModelProperty(value = "工作日夜间外出开始")
	@TableField(value = "WORK_LATEOUT_START")
	@JsonFormat(pattern = "HH:mm:ss")
	private String workLateoutStart;
	@ApiModelProperty(value = "工作日夜间外出开始")
	@TableField(value = "WORK_LATEOUT_END")
	@JsonFormat(pattern = "HH:mm:ss")
	private String workLateoutEnd;
	
	/**
	 * Begins the rest-day group, which repeats the work-day fields one for one.
	 */
	@ApiModelProperty(value = "休息日")
	@TableField(value = "REST_DAYS")
	private  String restDays;
	@ApiModelProperty(value = "休息日晚归开始")
	@TableField(value = "REST_LATEIN_START")
	@JsonFormat(pattern = "HH:mm:ss")
	private String restLateinStart;
	@ApiModelProperty(value = "休息日晚归结束")
	@TableField(value = "REST_LATEIN_END")
	@JsonFormat(pattern = "HH:mm:ss")
	private String restLateinEnd;
	
	@ApiModelProperty(value = "休息日夜不归宿截止")
	@TableField(value = "REST_NEVER_BACK")
	@JsonFormat(pattern = "HH:mm:ss")
	private String restNeverBack;
	@ApiModelProperty(value = "休息日夜间外出开始")
	@TableField(value = "REST_LATEOUT_START")
	@JsonFormat(pattern = "HH:mm:ss")
	private String restLateoutStart;
	@ApiModelProperty(value = "休息日夜间外出开始")
	@TableField(value = "REST_LATEOUT_END")
	@JsonFormat(pattern = "HH:mm:ss")
	private String restLateoutEnd;
	/**
	 * Time of day for the daily summary of missed card swipes, held as a String like the other
	 * times.
	 */
	@ApiModelProperty(value = "未刷卡每天开始汇总时间")
	@TableField(value = "NONE_TIME")
	@JsonFormat(pattern = "HH:mm:ss")
	private String noneTime;
	/**
	 * Date-only values, bound and serialized the same way as startTime.
	 */
	@ApiModelProperty(value = "未刷卡汇总日期")
	@TableField(value = "COUNT_NONE_DAY")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date countNoneDay;
	@ApiModelProperty(value = "夜不归宿汇总日期")
	@TableField(value = "COUNT_NEVER_DAY")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date countNeverDay;
	/**
	 * Written to its own TENANT_ID column through this mapping.
	 */
	@ApiModelProperty(value = "租户ID")
	@TableField(value = "TENANT_ID")
	private String tenantId;

}
