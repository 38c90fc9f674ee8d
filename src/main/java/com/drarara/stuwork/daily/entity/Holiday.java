/*
 * Maps the stuwork_holiday table: one holiday per row with its name, school year and semester, the
 * holiday's start and end, and the windows for leave registration and return registration, each
 * given as a start and an end time. All six Date fields use the same second-precision pattern for
 * Spring request binding and for Jackson, so a client must send each as four-digit year, month,
 * day, hour, minute and second. isEnable is a String, not a Boolean, and remark is free text.
 * Nothing in the class enforces that a start comes before its end.
 */
package com.drarara.stuwork.daily.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.TenantBasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

import java.util.Date;

/**
 * 学工节假日设置表 实体类
 */
@Data
@TableName("stuwork_holiday")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "Holiday对象", description = "学工节假日设置表")
public class Holiday extends TenantBasicEntity {

	/**
	 * Serial version fixed for Java serialization; altering it rejects previously serialized
	 * instances.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 节假日名称
	 */
	@ApiModelProperty(value = "节假日名称")
	private String holidayName;

	/**
	 * 学年
	 */
	@ApiModelProperty(value = "学年")
	private String schoolYear;

	/**
	 * 学期
	 */
	@ApiModelProperty(value = "学期")
	private String semester;

	/**
	 * 节假日开始时间
	 */
	@ApiModelProperty(value = "节假日开始时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date holidayStartTime;

	/**
	 * 节假日结束时间
	 */
	@ApiModelProperty(value = "节假日结束时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date holidayEndTime;

	/**
	 * 离校登记开始时间
	 */
	@ApiModelProperty(value = "离校登记开始时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date outRegistrationTime;

	/**
	 * 离校登记截止时间
	 */
	@ApiModelProperty(value = "离校登记截止时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date outRegistrationEndTime;

	/**
	 * 入校登记开始时间
	 */
	@ApiModelProperty(value = "入校登记开始时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date inRegistrationTime;

	/**
	 * 入校登记截止时间
	 */
	@ApiModelProperty(value = "入校登记截止时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date inRegistrationEndTime;

	/**
	 * 是否启用
	 */
	@ApiModelProperty(value = "是否启用")
	private String isEnable;

	/**
	 * 备注
	 */
	@ApiModelProperty(value = "备注")
	private String remark;
}
