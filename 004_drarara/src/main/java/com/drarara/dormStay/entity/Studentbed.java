/*
 * Maps one row of the dorm_studentbed table, linking a student to a bed with an in-dorm state, the
 * bed's state before check-in, an actual check-in day and a check-in type; Lombok's @Data
 * generates the accessors, equals, hashCode and toString.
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
 * Studentbed 实体类
 *
 */
@Data
@TableName("dorm_studentbed")
@ApiModel(value = "Studentbed对象", description = "Studentbed对象")
public class Studentbed extends BasicEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Long IDs are written to JSON as strings, so values above 2^53 keep every digit in JavaScript
	 * clients.
	 */
	@JsonSerialize(using= ToStringSerializer.class)
	@ApiModelProperty(value = "学生ID")
	private Long studentId;
	@JsonSerialize(using= ToStringSerializer.class)
	@ApiModelProperty(value = "床位ID")
	private Long bedId;
	@ApiModelProperty(value = "在寝状态")
	private String ioFlag;
	@ApiModelProperty(value = "入住前床位状态")
	private String bedOldState;
	/**
	 * Request parameters are parsed and JSON is written with yyyy-MM-dd, so only the day is
	 * carried and any time of day is dropped.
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
