package com.drarara.dormPresort.vo;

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

}
