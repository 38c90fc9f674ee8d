/*
 * Maps one row of dorm_studentbed_checkin, recording a student placed on a bed with a recall
 * state, an actual check-in day and a check-in type; Lombok's @Data supplies the accessors,
 * equals, hashCode and toString.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * StudentbedCheckin 实体类
 *
 */
@Data
@TableName("dorm_studentbed_checkin")
@ApiModel(value = "StudentbedCheckin对象", description = "StudentbedCheckin对象")
public class StudentbedCheckin extends BasicEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Serialized as a JSON string so that 64-bit IDs reach JavaScript clients without rounding.
	 */
	@JsonSerialize(using= ToStringSerializer.class)
	@ApiModelProperty(value = "学生ID")
	private Long studentId;
	@JsonSerialize(using= ToStringSerializer.class)
	@ApiModelProperty(value = "床位ID")
	private Long bedId;
	@ApiModelProperty(value = "还原状态")
	private String recallStatus;
	/**
	 * Both formats use yyyy-MM-dd, so form input and JSON output carry the day only.
	 */
	@ApiModelProperty(value = "真实入住时间")
	@DateTimeFormat(
		pattern = "yyyy-MM-dd"
	)
	@JsonFormat(
		pattern = "yyyy-MM-dd"
	)
	private Date realTime;
	@ApiModelProperty(value = "入住类别")
	private String checkinType;
}
