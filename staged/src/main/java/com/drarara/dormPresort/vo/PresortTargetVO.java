package com.drarara.dormPresort.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * PresortTargetVO
 */
@Data
@ApiModel(value = "PresortTargetVO对象", description = "PresortTargetVO对象")
public class PresortTargetVO implements Serializable {

	private static final long serialVersionUID = 1L;

}
