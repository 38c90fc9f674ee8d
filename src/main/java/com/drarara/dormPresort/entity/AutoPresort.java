/*
 * MyBatis-Plus entity for table dorm_auto_presort that pairs one student with one bed, plus a
 * remark. Both IDs serialize as JSON strings so 64-bit values reach JavaScript clients intact.
 * Nothing in this class enforces uniqueness of the student or the bed.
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
 * AutoPresort实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_auto_presort")
@ApiModel(value = "AutoPresort对象", description = "AutoPresort对象")
public class AutoPresort extends BasicEntity {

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
	 * 备注
	 */
	@ApiModelProperty(value = "备注")
	private String remark;

}
