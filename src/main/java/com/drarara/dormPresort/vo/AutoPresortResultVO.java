/*
 * Serializable summary of a one-click pre-allocation run. It holds resource and student counts
 * named by these fields, each given as a total plus a men and women pair. The first six counts are
 * primitive ints, so an unset value reaches JSON as 0. The six none* counts are Integers that stay
 * null until set, so only those can tell an unset value from a zero.
 */
package com.drarara.dormPresort.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * AutoPresortResultVO
 */
@Data
@ApiModel(value = "AutoPresortResultVO对象", description = "AutoPresortResultVO对象")
public class AutoPresortResultVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * allRes
	 */
	@ApiModelProperty(value = "allRes")
	private int allRes;

	/**
	 * allManRes
	 */
	@ApiModelProperty(value = "allManRes")
	private int allManRes;

	/**
	 * allWomenRes
	 */
	@ApiModelProperty(value = "allWomenRes")
	private int allWomenRes;

	/**
	 * presortStu
	 */
	@ApiModelProperty(value = "presortStu")
	private int presortStu;

	/**
	 * presortMan
	 */
	@ApiModelProperty(value = "presortMan")
	private int presortMan;

	/**
	 * presortWomen
	 */
	@ApiModelProperty(value = "presortWomen")
	private int presortWomen;

	/**
	 * noneRes
	 */
	@ApiModelProperty(value = "noneRes")
	private Integer noneRes;

	/**
	 * noneManRes
	 */
	@ApiModelProperty(value = "noneManRes")
	private Integer noneManRes;

	/**
	 * noneWomenRes
	 */
	@ApiModelProperty(value = "noneWomenRes")
	private Integer noneWomenRes;

	/**
	 * nonePresortStu
	 */
	@ApiModelProperty(value = "nonePresortStu")
	private Integer nonePresortStu;

	/**
	 * nonePresortWanStu
	 */
	@ApiModelProperty(value = "nonePresortWanStu")
	private Integer nonePresortWanStu;

	/**
	 * nonePresortWomenStu
	 */
	@ApiModelProperty(value = "nonePresortWomenStu")
	private Integer nonePresortWomenStu;

}
