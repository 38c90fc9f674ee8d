package com.drarara.dormPresort.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * BatchStudentVO
 */
@Data
@ApiModel(value = "BatchStudentVO对象", description = "BatchStudentVO对象")
public class BatchStudentVO implements Serializable {

	private static final long serialVersionUID = 1L;

}
