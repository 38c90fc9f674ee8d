/*
 * Carries one floor's headcount for a dorm stay check: its residents, those in their rooms and
 * those out, keyed by floor id with both a full and a short name. @Data generates the accessors,
 * and the Integer counts stay null until set.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * @ClassName RotaFloorVO
 */
@Data
@ApiModel(value = "RotaFloorVO对象", description = "RotaFloorVO对象")
public class RotaFloorVO extends BasicEntity {

	/**
	 * Written to JSON as a string so long ids stay exact in JavaScript.
	 */
	@ApiModelProperty(value = "楼层Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long floorId;

	@ApiModelProperty(value = "楼层全名称")
	private String floorFullName;

	@ApiModelProperty(value = "楼层名称")
	private String floorName;

	/**
	 * 入住人数
	 */
	@ApiModelProperty(value = "入住人数")
	private Integer stus;

	/**
	 * 在寝人数
	 */
	@ApiModelProperty(value = "在寝人数")
	private Integer inStus;

	/**
	 * 不在寝人数
	 */
	@ApiModelProperty(value = "不在寝人数")
	private Integer outStus;

}
