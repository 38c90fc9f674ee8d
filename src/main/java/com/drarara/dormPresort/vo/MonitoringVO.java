/*
 * Serializable monitoring dashboard payload. It holds an overall resourcesUsage and a list of
 * MonitoringTargetVO rows. It also has per-sex totals for surplus beds, head counts, students not
 * checked in, standby resources and remaining standby.
 */
package com.drarara.dormPresort.vo;

import java.util.List;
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

	/**
	 * maleNoCheckIn and femaleNoCheckIn are primitive ints that default to 0. Every other number
	 * is a nullable Integer or Double, so only those two can never be null in JSON. targetList
	 * stays null rather than empty when unset, so clients should handle both.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * resourcesUsage
	 */
	@ApiModelProperty(value = "resourcesUsage")
	private Double resourcesUsage;

	/**
	 * targetList
	 */
	@ApiModelProperty(value = "targetList")
	private List<MonitoringTargetVO> targetList;

	/**
	 * maleSurplusBedsNum
	 */
	@ApiModelProperty(value = "maleSurplusBedsNum")
	private Integer maleSurplusBedsNum;

	/**
	 * femaleSurplusBedsNum
	 */
	@ApiModelProperty(value = "femaleSurplusBedsNum")
	private Integer femaleSurplusBedsNum;

	/**
	 * maleNum
	 */
	@ApiModelProperty(value = "maleNum")
	private Integer maleNum;

	/**
	 * maleNoCheckIn
	 */
	@ApiModelProperty(value = "maleNoCheckIn")
	private int maleNoCheckIn;

	/**
	 * femaleNum
	 */
	@ApiModelProperty(value = "femaleNum")
	private Integer femaleNum;

	/**
	 * femaleNoCheckIn
	 */
	@ApiModelProperty(value = "femaleNoCheckIn")
	private int femaleNoCheckIn;

	/**
	 * maleStandbyResources
	 */
	@ApiModelProperty(value = "maleStandbyResources")
	private Integer maleStandbyResources;

	/**
	 * maleSurplusStandby
	 */
	@ApiModelProperty(value = "maleSurplusStandby")
	private Integer maleSurplusStandby;

	/**
	 * femaleStandbyResources
	 */
	@ApiModelProperty(value = "femaleStandbyResources")
	private Integer femaleStandbyResources;

	/**
	 * femaleSurplusStandby
	 */
	@ApiModelProperty(value = "femaleSurplusStandby")
	private Integer femaleSurplusStandby;

}
