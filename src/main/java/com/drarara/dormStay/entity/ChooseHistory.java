/*
 * MyBatis-Plus entity for DORM_CHOOSE_HISTORY that records which student was linked to which bed.
 * Both ids are written to JSON as strings. Lombok's @Data equality compares only studentId and
 * bedId, not the inherited BasicEntity fields.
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

/**
 * chooseHistory实体类
 *
 */
@TableName("DORM_CHOOSE_HISTORY")
@ApiModel(value = "chooseHistory对象", description = "chooseHistory对象")
@Data
public class ChooseHistory extends BasicEntity implements Serializable {

	/**
	 * Declared because the class is Serializable, and both it and its BasicEntity parent are
	 * serialized.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 学生ID
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "学生ID")
	private Long studentId;
	/**
	 * 床位ID
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "床位ID")
	private Long bedId;

}
