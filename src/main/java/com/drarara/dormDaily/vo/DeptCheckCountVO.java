/*
 * Holds one row of per-department bed-check counts. It carries the department id and name, how
 * many should be checked (zrs), how many were checked (rs) and the ratio (bl), which is kept as
 * text.
 */
package com.drarara.dormDaily.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import lombok.Data;

import java.io.Serializable;

/**
 * DeptCheckCountVO
 */
@Data
@ApiModel(value = "DeptCheckCountVO对象", description = "DeptCheckCountVO对象")
public class DeptCheckCountVO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Serialized as a string so large ids stay exact in JSON clients.
	 */
	@ApiModelProperty(value = "学院id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;
	@ApiModelProperty(value = "学院")
	private String deptName;
	@ApiModelProperty(value = "应查人数")
	private Integer zrs;
	@ApiModelProperty(value = "已查人数")
	private Integer rs;
	@ApiModelProperty(value = "检查比例")
	private String bl;
}
