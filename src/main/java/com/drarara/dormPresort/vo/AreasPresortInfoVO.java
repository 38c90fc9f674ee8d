/*
 * Serializable description of one area used in pre-allocation: its ID and name, a bed count, a
 * resourcePlan string and the list of ResourceRoomVO rooms in it. Only areaId is written to JSON
 * as a string. The bed count is a nullable Integer, and rooms stays null unless it is set.
 */
package com.drarara.dormPresort.vo;

import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import java.util.List;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * AreasPresortInfoVO
 */
@Data
@ApiModel(value = "AreasPresortInfoVO对象", description = "AreasPresortInfoVO对象")
public class AreasPresortInfoVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * resourcePlan
	 */
	@ApiModelProperty(value = "resourcePlan")
	private String resourcePlan;

	/**
	 * rooms
	 */
	@ApiModelProperty(value = "rooms")
	private List<ResourceRoomVO> rooms;

	/**
	 * 区域ID
	 */
	@ApiModelProperty(value = "区域ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long areaId;

	/**
	 * 区域名称
	 */
	@ApiModelProperty(value = "区域名称")
	private String areaName;

	/**
	 * 床位数
	 */
	@ApiModelProperty(value = "床位数")
	private Integer beds;

}
