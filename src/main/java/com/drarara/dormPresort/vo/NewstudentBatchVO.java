package com.drarara.dormPresort.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * NewstudentBatchVO
 */
@Data
@ApiModel(value = "NewstudentBatchVO对象", description = "NewstudentBatchVO对象")
public class NewstudentBatchVO implements Serializable {

	private static final long serialVersionUID = 1L;

}
