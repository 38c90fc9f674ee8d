/*
 * Maps one room inspection result to the FJXX_CIVROOM_RESULT table through MyBatis-Plus, while the
 * id and other base columns come from BasicEntity. The controller fills the score, department,
 * school period and spot type before saving it.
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

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("FJXX_CIVROOM_RESULT")
@ApiModel(value = "CivroomResult对象", description = "CivroomResult对象")
public class CivroomResult extends BasicEntity {

	private static final long serialVersionUID = 1L;
	/**
	 * Long ids are serialized as JSON strings so that JavaScript clients do not lose precision
	 * above 2^53.
	 */
	@TableField(value = "USER_ID")
	@JsonSerialize(using=ToStringSerializer.class)
	private Long userId;
	@TableField(value = "ROOM_ID")
	@JsonSerialize(using=ToStringSerializer.class)
	private Long roomId;
	@TableField(value = "DEPT_ID")
	@JsonSerialize(using=ToStringSerializer.class)
	private Long deptId;
	@TableField(value = "CHECK_TYPE")
	private String checkType;
	@TableField(value = "CHECK_TIME")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date checkTime;
	/**
	 * The submit endpoint sets this to 100 minus the capped deductions, so it can range from -10
	 * to 100.
	 */
	@TableField(value = "RESULT")
	private Integer result;
	@TableField(value = "SCHOOL_YEAR")
	private String  schoolYear;
	@TableField(value = "SCHOOL_TERM")
	private String schoolTerm;
	/**
	 * This holds a two-digit month such as "03", which submit1 derives from the check time.
	 */
	@TableField(value = "SCHOOL_MONTH")
	private String schoolMonth;
	@TableField(value = "ROOM_PHOTO")
	private String roomPhoto;
	@TableField(value = "TENANT_ID")
	private String tenantId;
	@TableField(value = "REMARK")
	private String remark;
	/**
	 * When the check type is "2", this holds a key of the FJXX_CIVROOM_SPOT_TYPE dictionary, and
	 * the detail view shows its dictionary text.
	 */
	@TableField(value="SPOT_TYPE")
	private String spotType;
}
