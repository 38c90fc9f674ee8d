package com.drarara.dormPresort.vo;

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

}
