package com.drarara.dormPresort.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * MonitoringTargetVO
 */
@Data
@ApiModel(value = "MonitoringTargetVO对象", description = "MonitoringTargetVO对象")
public class MonitoringTargetVO implements Serializable {

	private static final long serialVersionUID = 1L;

}
