package com.drarara.dormPresort.vo;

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

}
