/*
 * Stores one bed-check result per row in dorm_bedcheck: the student checked and the outcome text,
 * on top of the common columns from BasicEntity.
 */
package com.drarara.dormDaily.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;

import java.io.Serializable;

/**
 * 内勤检查 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_bedcheck")
@ApiModel(value = "Bedcheck对象", description = "内勤检查")
public class Bedcheck extends BasicEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Sent to JSON as a string so JavaScript clients keep the 64-bit id exact.
	 */
	@ApiModelProperty(value = "学生id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;
	@ApiModelProperty(value = "检查结果")
	private String checkType;
}
