/*
 * Maps table dorm_inout_lxrecord, which pairs a student, a date, an in/out state and a source
 * record id. With no @TableField, column names come from MyBatis-Plus default field mapping.
 */
package com.drarara.dormInOut.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * Equality includes BasicEntity state. This class extends BasicEntity rather than the tenant
 * variant, so no tenant columns are inherited.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_inout_lxrecord")
@ApiModel(value = "InoutLxRecord对象", description = "预警连续进出记录")
public class InoutLxRecord extends BasicEntity implements Serializable {

	/**
	 * Keeps serialized forms compatible because the class implements Serializable directly.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 学生ID
	 */
	@ApiModelProperty(value = "学生ID")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long studentId;
	/**
	 * 操作时间
	 */
	@ApiModelProperty(value = "操作时间")
	@DateTimeFormat(pattern="yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date opertime;
	/**
	 * 进出状态
	 */
	@ApiModelProperty(value = "进出状态")
	private String ioType;
	/**
	 * 中间库记录id
	 */
	@ApiModelProperty(value = "中间库记录id")
	private String mrecordId;

}
