/*
 * MyBatis-Plus entity mapped to DORM_ITORY_STU_ALARM_LEVEL that links a student to an alarm rule,
 * with an end time and an end flag. Each field names its column through @TableField, and the
 * common columns come from BasicEntity.
 */
package com.drarara.dormItory.student.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

import java.util.Date;

/**
 * 学生预警等级表 实体类
 */
@Data
@TableName("DORM_ITORY_STU_ALARM_LEVEL")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ItoryStuAlarmLevel对象", description = "学生预警等级表")
public class ItoryStuAlarmLevel extends BasicEntity {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "学生id")
	@TableField(value = "STUDENT_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;

	@ApiModelProperty(value = "预警规则id")
	@TableField(value = "ALARM_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long alarmId;

	/**
	 * The same yyyy-MM-dd HH:mm:ss pattern governs both request binding and JSON output, so a
	 * value read from a parameter and one written to a response share one text shape.
	 */
	@ApiModelProperty(value = "预警结束时间")
	@TableField(value = "END_TIME")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date endTime;

	/**
	 * Kept as a string flag rather than a boolean.
	 */
	@ApiModelProperty(value = "是否结束")
	@TableField(value = "IS_END")
	private String isEnd;
}
