package com.drarara.dormPresort.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * AutoPresortResultVO
 */
@Data
@ApiModel(value = "AutoPresortResultVO对象", description = "AutoPresortResultVO对象")
public class AutoPresortResultVO implements Serializable {

	private static final long serialVersionUID = 1L;

}
