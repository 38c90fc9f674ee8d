package com.drarara.dormPresort.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * PresortVO
 */
@Data
@ApiModel(value = "PresortVO对象", description = "PresortVO对象")
public class PresortVO implements Serializable {

	private static final long serialVersionUID = 1L;

}
