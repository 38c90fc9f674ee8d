package com.drarara.dormPresort.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * PresortStudentVO
 */
@Data
@ApiModel(value = "PresortStudentVO对象", description = "PresortStudentVO对象")
public class PresortStudentVO implements Serializable {

	private static final long serialVersionUID = 1L;

}
