package com.drarara.dormPresort.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * MonitoringResourceVO
 */
@Data
@ApiModel(value = "MonitoringResourceVO对象", description = "MonitoringResourceVO对象")
public class MonitoringResourceVO implements Serializable {

	private static final long serialVersionUID = 1L;

}
