package com.drarara.dormPresort.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * ResourceRoomVO
 */
@Data
@ApiModel(value = "ResourceRoomVO对象", description = "ResourceRoomVO对象")
public class ResourceRoomVO implements Serializable {

	private static final long serialVersionUID = 1L;

}
