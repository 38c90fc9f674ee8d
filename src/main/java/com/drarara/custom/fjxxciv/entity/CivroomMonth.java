/*
 * Maps one row of FJXX_CIVROOM_MONTH to an entity holding a room's score for one month of a school
 * year and term, together with the college and tenant. The room and college ids are serialized to
 * JSON as strings, so large values stay exact in clients that read numbers as doubles. Lombok
 * builds the accessors, and its equality check also includes BasicEntity's fields.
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
 * CivroomMonth实体类
 *
 **/
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("FJXX_CIVROOM_MONTH")
@ApiModel(value = "CivroomMouth对象", description = "CivroomMouth对象")
public class CivroomMonth extends BasicEntity {

	/**
	 * Fixed so that serialized instances stay readable after the class is recompiled, as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	//寝室id
	@TableField(value = "ROOM_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;
	//学院id
	@TableField(value = "DEPT_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;
	//寝室得分
	@TableField(value = "RESULT")
	private Double result;
	//学年
	@TableField(value = "SCHOOL_YEAR")
	private String schoolYear;
	//学期
	@TableField(value = "SCHOOL_TERM")
	private String schoolTerm;
	//月份
	@TableField(value = "SCHOOL_MONTH")
	private String schoolMonth;
	//租户id
	@TableField(value = "TENANT_ID")
	private String tenantId;

}
