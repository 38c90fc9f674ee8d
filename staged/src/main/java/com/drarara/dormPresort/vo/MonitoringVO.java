package com.drarara.dormPresort.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * MonitoringVO
 */
@Data
@ApiModel(value = "MonitoringVO对象", description = "MonitoringVO对象")
public class MonitoringVO implements Serializable {

	private static final long serialVersionUID = 1L;

}
