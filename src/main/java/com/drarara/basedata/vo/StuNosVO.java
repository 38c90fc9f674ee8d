/*
 * Pairs a student id with a student number and a candidate number as a small Serializable record.
 * The id is written to JSON as a string through ToStringSerializer, and either number may be null.
 */
package com.drarara.basedata.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 学生编号
 */
@Data
@ApiModel(value = "StuNosVO对象", description = "学生编号")
public class StuNosVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "主键")
	private Long id;
	/**
	 * 学号
	 */
	@ApiModelProperty(value = "学号")
	private String studentNo;
	/**
	 * 考生号
	 */
	@ApiModelProperty(value = "考生号")
	private String candidateNo;

}
