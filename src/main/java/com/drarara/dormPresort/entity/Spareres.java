/*
 * Entity for table dorm_spareres that pairs a plan ID with a bed ID, both serialized as JSON
 * strings to keep 64-bit precision in JavaScript. Unlike Commonres, each bed here is tied to a
 * plan.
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
 * Spareres实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_spareres")
@ApiModel(value = "Spareres对象", description = "Spareres对象")
public class Spareres extends BasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 预案ID
	 */
	@ApiModelProperty(value = "预案ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long batchId;

	/**
	 * 床位ID
	 */
	@ApiModelProperty(value = "床位ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long bedId;

}
