package com.drarara.dormPresort.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * ResourceBedVO
 */
@Data
@ApiModel(value = "ResourceBedVO对象", description = "ResourceBedVO对象")
public class ResourceBedVO implements Serializable {

	private static final long serialVersionUID = 1L;

}
