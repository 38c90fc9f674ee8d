/*
 * Maps one row of dorm_student_collect, which ties a student and a bed to a reason and a state,
 * with Lombok generating the accessors.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import org.springblade.core.mp.basic.BasicEntity;

@Data
@TableName("dorm_student_collect")
@ApiModel(value = "StudentCollect对象", description = "StudentCollect对象")
public class StudentCollect extends BasicEntity implements Serializable {

    private static final long serialVersionUID = 1L;

	/**
	 * Serialized as a JSON string, as bedId is, so a 64-bit value keeps every digit in JavaScript
	 * clients.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "学生ID")
	private Long studentId;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "床位ID")
	private Long bedId;
	/**
	 * Reason and state are plain strings, so the string serializer writes them to JSON unchanged.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "原因")
	private String collectReason;


	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "状态")
	private String collectState;


}
