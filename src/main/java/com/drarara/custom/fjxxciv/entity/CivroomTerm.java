/*
 * Maps one row of table FJXX_CIVROOM_TERM for MyBatis-Plus, holding room and dept ids, a NO_NUM
 * count, a Double result, the school year and term, a termType and a date-only termTime.
 * BasicEntity supplies the id and audit fields.
 */
package com.drarara.custom.fjxxciv.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * CivroomTerm实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("FJXX_CIVROOM_TERM")
@ApiModel(value = "CivroomTerm对象", description = "CivroomTerm对象")
public class CivroomTerm extends BasicEntity {

	/**
	 * Unlike CivroomResult, result here is a Double, so fractional values can be stored. termTime
	 * is bound and serialized as yyyy-MM-dd, which drops the time of day.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 房间id
	 */
		@TableField("ROOM_ID")
		@JsonSerialize(using = ToStringSerializer.class)
		private Long roomId;
	/**
	 * 班级id
	 */
		@TableField("DEPT_ID")
		@JsonSerialize(using = ToStringSerializer.class)
		private Long deptId;
		/**
		 * As a wrapper Integer, this field may be null, and MyBatis-Plus by default leaves null
		 * fields out of updates.
		 */
		@TableField("NO_NUM")
		private Integer noNum;
	/**
	 * 检查结果
	 */
		@TableField("RESULT")
		private Double result;
	/**
	 * 学年
	 */
		@TableField("SCHOOL_YEAR")
		private String schoolYear;
	/**
	 * 学期
	 */
		@TableField("SCHOOL_TERM")
		private String schoolTerm;
	/**
	 * 检查类型
	 */
		@TableField("TERM_TYPE")
		private String termType;
	/**
	 * 检查时间
	 */
		@TableField("TERM_TIME")
		@DateTimeFormat(pattern = "yyyy-MM-dd")
		@JsonFormat(pattern = "yyyy-MM-dd")
		private Date termTime;
	/**
	 * 租户ID
	 */
		@TableField("TENANT_ID")
		private String tenantId;


}
