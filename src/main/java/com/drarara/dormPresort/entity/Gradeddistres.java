/*
 * Entity for table dorm_gradeddistres in which each row assigns one bed to one target (a
 * department, major or class) within a plan. It records the target's level, a department-resource
 * flag and a remark. Plan, target and bed IDs serialize as JSON strings. The level and the flag
 * are free strings, and nothing here checks that the level matches the kind of target ID.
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
 * Gradeddistres实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_gradeddistres")
@ApiModel(value = "Gradeddistres对象", description = "Gradeddistres对象")
public class Gradeddistres extends BasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 预案ID
	 */
	@ApiModelProperty(value = "预案ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long batchId;

	/**
	 * 预分对象ID(院系/专业/班级)
	 */
	@ApiModelProperty(value = "预分对象ID(院系/专业/班级)")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long targetId;

	/**
	 * 预分层级
	 */
	@ApiModelProperty(value = "预分层级")
	private String targetLevel;

	/**
	 * 床位ID
	 */
	@ApiModelProperty(value = "床位ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long bedId;

	/**
	 * 是否院系资源
	 */
	@ApiModelProperty(value = "是否院系资源")
	private String isDeptRes;

	/**
	 * 备注
	 */
	@ApiModelProperty(value = "备注")
	private String remark;

}
