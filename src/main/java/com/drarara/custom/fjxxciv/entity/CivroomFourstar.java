/*
 * Maps one row of FJXX_CIVROOM_FOURSTAR to an entity holding a room's result for a school year and
 * term. Unlike the five-star entity, it has no dept or term id column.
 */
package com.drarara.custom.fjxxciv.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * CivroomFourstar实体类
 *
 **/
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("FJXX_CIVROOM_FOURSTAR")
@ApiModel(value = "CivroomFourstar对象", description = "CivroomFourstar对象")
public class CivroomFourstar extends BasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Serialized to JSON as a string, so large ids stay exact in clients that read numbers as
	 * doubles.
	 */
	@TableField(value = "ROOM_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;
	/**
	 * Held as an Integer, so only whole-number results fit.
	 */
	@TableField(value = "RESULT")
	private Integer result;

	@TableField(value = "SCHOOL_YEAR")
	private String schoolYear;

	@TableField(value = "SCHOOL_TERM")
	private String schoolTerm;

	@TableField(value = "TENANT_ID")
	private String tenantId;

}
