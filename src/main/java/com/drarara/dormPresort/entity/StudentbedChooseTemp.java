/*
 * Entity mapped to the table dorm_studentbed_choose_temp that pairs a student ID with a bed ID and
 * a string flag named isCheck. The base-entity fields come from BasicEntity. ToStringSerializer
 * writes both IDs to JSON as strings, so large Long values stay exact for JavaScript clients,
 * which cannot hold 64-bit integers precisely.
 */
package com.drarara.dormPresort.entity;

import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * StudentbedChooseTemp实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_studentbed_choose_temp")
@ApiModel(value = "StudentbedChooseTemp对象", description = "StudentbedChooseTemp对象")
public class StudentbedChooseTemp extends BasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 学生ID
	 */
	@ApiModelProperty(value = "学生ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;

	/**
	 * 床位ID
	 */
	@ApiModelProperty(value = "床位ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long bedId;

	/**
	 * 是否确认
	 */
	@ApiModelProperty(value = "是否确认")
	private String isCheck;

}
