/*
 * Lightweight person row holding an id, a personnel number, a name and a department name, kept as
 * a standalone Serializable rather than an entity subclass. Its id is written to JSON as a string
 * through ToStringSerializer.
 */
package com.drarara.basedata.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 人员
 */
@Data
@ApiModel(value = "PersonnelVO对象", description = "人员")
public class PersonnelVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "主键")
	private Long id;
	/**
	 * 人员编号
	 */
	@ApiModelProperty(value = "人员编号")
	private String personnelNo;
	/**
	 * 人员姓名
	 */
	@ApiModelProperty(value = "人员姓名")
	private String personnelName;
	/**
	 * 院系名称
	 */
	@ApiModelProperty(value = "院系名称")
	private String deptName;

}
