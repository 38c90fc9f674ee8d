/*
 * Carries one bed together with its occupant student, their dormitory presence and leave flags,
 * and any alarm or card-swipe anomaly. Lombok @Data generates the accessors, equals and hashCode
 * for these fields.
 */
package com.drarara.dormItory.student.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 床位 视图实体类
 */
@Data
@ApiModel(value = "RotaBedVO对象", description = "RotaBedVO对象")
public class RotaBedVO extends BasicEntity {


	/**
	 * ToStringSerializer writes the ID to JSON as a string, so JavaScript clients keep the full
	 * 64-bit value without precision loss.
	 */
	@ApiModelProperty("床位ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private  Long bedId;

	@ApiModelProperty("床位名")
	private  String bedName;

	@ApiModelProperty("学生ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;

	@ApiModelProperty("学号")
	private String studentNo;

	@ApiModelProperty("院系")
	private String deptName;

	@ApiModelProperty("专业")
	private String majorName;

	@ApiModelProperty("年级")
	private Integer grade;

	@ApiModelProperty("班级")
	private String className;

	@ApiModelProperty("床位名")
	private String bedInfo;

	@ApiModelProperty("学生姓名")
	private String studentName;

	/**
	 * Per its description, value 1 means the student is not in the dormitory.
	 */
	@ApiModelProperty("是否在寝 1不在寝")
	private Integer ioFlag;

	@ApiModelProperty("请假")
	private Integer isLeave;

	@ApiModelProperty("异常类型")
	private String alarmType;

	@ApiModelProperty("异常等级")
	private String alarmLevel;

	@ApiModelProperty("异常等级")
	private String alarmLevelName;

	@ApiModelProperty("刷卡异常")
	private String unusualType;

	@ApiModelProperty("刷卡异常")
	private String unusualTypeName;

	@ApiModelProperty("刷卡异常时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date unusualTime;

	/**
	 * The date-only pattern drops the time of day when parsing and serializing.
	 */
	@ApiModelProperty("统计日期")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date unusualDay;
}
