/*
 * Forms the top of a floor-to-room-to-bed tree: each floor holds a list of ResourceRoomVO, and
 * each room in turn lists ResourceBedVO entries. index is a boxed Integer, so it may be null and
 * needs a check before it is used for sorting or arithmetic.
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
 * ResourceFloorVO
 */
@Data
@ApiModel(value = "ResourceFloorVO对象", description = "ResourceFloorVO对象")
public class ResourceFloorVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * floorId
	 */
	@ApiModelProperty(value = "floorId")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long floorId;

	/**
	 * roomList
	 */
	@ApiModelProperty(value = "roomList")
	private List<ResourceRoomVO> roomList;

	/**
	 * index
	 */
	@ApiModelProperty(value = "index")
	private Integer index;

	/**
	 * floorName
	 */
	@ApiModelProperty(value = "floorName")
	private String floorName;

}
