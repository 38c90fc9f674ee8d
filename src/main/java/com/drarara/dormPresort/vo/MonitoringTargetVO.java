/*
 * Serializable monitoring row for one target: the target's ID and name, the graduate batch name,
 * and per-sex pre-sorted beds, check-ins and needed beds. It also holds Double usage figures for
 * male, female and overall. Only targetId is written to JSON as a string.
 */
package com.drarara.dormPresort.vo;

import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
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

	/**
	 * The counts are nullable Integers and the usage figures nullable Doubles, so any of them may
	 * be absent. Nothing here computes or bounds the usage values, and they are stored exactly as
	 * given.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * malePresortBeds
	 */
	@ApiModelProperty(value = "malePresortBeds")
	private Integer malePresortBeds;

	/**
	 * maleCheckIn
	 */
	@ApiModelProperty(value = "maleCheckIn")
	private Integer maleCheckIn;

	/**
	 * femalePresortBeds
	 */
	@ApiModelProperty(value = "femalePresortBeds")
	private Integer femalePresortBeds;

	/**
	 * femaleCheckIn
	 */
	@ApiModelProperty(value = "femaleCheckIn")
	private Integer femaleCheckIn;

	/**
	 * graduateBatchName
	 */
	@ApiModelProperty(value = "graduateBatchName")
	private String graduateBatchName;

	/**
	 * targetId
	 */
	@ApiModelProperty(value = "targetId")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long targetId;

	/**
	 * maleNeedBeds
	 */
	@ApiModelProperty(value = "maleNeedBeds")
	private Integer maleNeedBeds;

	/**
	 * maleResourcesUsage
	 */
	@ApiModelProperty(value = "maleResourcesUsage")
	private Double maleResourcesUsage;

	/**
	 * femaleNeedBeds
	 */
	@ApiModelProperty(value = "femaleNeedBeds")
	private Integer femaleNeedBeds;

	/**
	 * femaleResourcesUsage
	 */
	@ApiModelProperty(value = "femaleResourcesUsage")
	private Double femaleResourcesUsage;

	/**
	 * resourcesUsage
	 */
	@ApiModelProperty(value = "resourcesUsage")
	private Double resourcesUsage;

	/**
	 * targetName
	 */
	@ApiModelProperty(value = "targetName")
	private String targetName;

}
