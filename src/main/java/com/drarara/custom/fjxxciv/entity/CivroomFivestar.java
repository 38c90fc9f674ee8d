/*
 * Maps one row of the FJXX_CIVROOM_FIVESTAR table to a MyBatis-Plus entity, binding each field to
 * its column through @TableField. Lombok generates the accessors, and equality also covers the
 * inherited BasicEntity fields.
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
 * CivroomFivestar实体类
 *
 **/
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("FJXX_CIVROOM_FIVESTAR")
@ApiModel(value = "CivroomFivestar对象", description = "CivroomFivestar对象")
public class CivroomFivestar extends BasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Jackson writes these Long ids as JSON strings, so clients that parse numbers as doubles keep
	 * ids above 2^53 exact; reading JSON back in is unaffected.
	 */
	@TableField(value = "ROOM_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;
	@TableField(value = "DEPT_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;
	@TableField(value = "TERM_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long termId;
	/**
	 * Held as a Double, so fractional results are kept, unlike the Integer result of the four-star
	 * entity.
	 */
	@TableField(value = "RESULT")
	private Double result;

	@TableField(value = "APPROVAL_STATUS")
	private String approvalStatus;

	@TableField(value = "SCHOOL_YEAR")
	private String schoolYear;

	@TableField(value = "SCHOOL_TERM")
	private String schoolTerm;

	@TableField(value = "TENANT_ID")
	private String tenantId;

}
