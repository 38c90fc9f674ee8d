/*
 * Describes one holiday for a tenant: its school year and semester, whether it is enabled, the
 * holiday period, and separate windows for leave-school and return-to-school registration. All six
 * timestamps are bound from requests and written to JSON to the second.
 */
package com.drarara.dormInOut.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.TenantBasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 宿管节假日设置表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_HOLIDAY")
@ApiModel(value = "Holiday对象", description = "宿管节假日设置表")
public class Holiday extends TenantBasicEntity {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "假期名称")
	@TableField("HOLIDAY_NAME")
	private String holidayName;

	@ApiModelProperty(value = "学年")
	@TableField("SCHOOL_YEAR")
	private String schoolYear;

	@ApiModelProperty(value = "学期")
	@TableField("SEMESTER")
	private String semester;

	/**
	 * A string flag rather than a boolean, so checks must compare against the exact stored text.
	 */
	@ApiModelProperty(value = "是否启用")
	@TableField("IS_ENABLE")
	private String isEnable;

	/**
	 * Start and end fields come in pairs. Nothing in this entity checks that an end follows its
	 * start or that a window falls inside the holiday.
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "离校登记开始时间")
	@TableField("OUT_REGISTRATION_TIME")
	private Date outRegistrationTime;

	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "离校登记结束时间")
	@TableField("OUT_REGISTRATION_END_TIME")
	private Date outRegistrationEndTime;

	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "返校登记开始时间")
	@TableField("IN_REGISTRATION_TIME")
	private Date inRegistrationTime;

	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "返校登记结束时间")
	@TableField("IN_REGISTRATION_END_TIME")
	private Date inRegistrationEndTime;

	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "假期开始时间")
	@TableField("HOLIDAY_START_TIME")
	private Date holidayStartTime;

	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "假期结束时间")
	@TableField("HOLIDAY_END_TIME")
	private Date holidayEndTime;

	@ApiModelProperty(value = "备注")
	@TableField("REMARK")
	private String remark;

}
