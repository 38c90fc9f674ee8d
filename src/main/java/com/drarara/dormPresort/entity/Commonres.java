/*
 * Entity for table dorm_commonres that holds only a bed ID, serialized as a JSON string, beyond
 * the BasicEntity columns; through callSuper, equality includes those inherited columns.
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
 * Commonres实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_commonres")
@ApiModel(value = "Commonres对象", description = "Commonres对象")
public class Commonres extends BasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 床位ID
	 */
	@ApiModelProperty(value = "床位ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long bedId;

}
