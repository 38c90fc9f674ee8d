package com.drarara.dormDaily.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * DormTreeVO
 */
@Data
@ApiModel(value = "DormTreeVO对象", description = "DormTreeVO对象")
public class DormTreeVO implements Serializable {
	private static final long serialVersionUID = 1L;

}
