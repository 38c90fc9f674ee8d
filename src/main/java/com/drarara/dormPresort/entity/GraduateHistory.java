/*
 * Entity for table dorm_graduate_history that records a plan ID and a student ID per row. Both
 * serialize as JSON strings, and equality includes the BasicEntity fields through callSuper.
 * Nothing in this class prevents the same pair from appearing twice.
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
 * GraduateHistory实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_graduate_history")
@ApiModel(value = "GraduateHistory对象", description = "GraduateHistory对象")
public class GraduateHistory extends BasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 预案ID
	 */
	@ApiModelProperty(value = "预案ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long batchId;

	/**
	 * 学生ID
	 */
	@ApiModelProperty(value = "学生ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;

}
