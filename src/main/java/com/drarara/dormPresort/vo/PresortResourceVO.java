/*
 * Serializable area-level node for pre-allocation resources: an area ID and name with a list of
 * ResourceFloorVO floors beneath it. Only areaId is written to JSON as a string. floorList is a
 * nullable list and is not defaulted to empty.
 */
package com.drarara.dormPresort.vo;

import java.util.List;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * PresortResourceVO
 */
@Data
@ApiModel(value = "PresortResourceVO对象", description = "PresortResourceVO对象")
public class PresortResourceVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * areaId
	 */
	@ApiModelProperty(value = "areaId")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long areaId;

	/**
	 * areaName
	 */
	@ApiModelProperty(value = "areaName")
	private String areaName;

	/**
	 * floorList
	 */
	@ApiModelProperty(value = "floorList")
	private List<ResourceFloorVO> floorList;

}
