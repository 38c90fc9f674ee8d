/*
 * Serializable snapshot of bed resources split by sex, with surplus, used and pre-sorted counts
 * for male and female and one overall presortBeds count.
 */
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

	/**
	 * All seven counts are primitive ints, so an unset count reaches JSON as 0, never null. A sum
	 * built from them cannot tell a missing figure from an empty one.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * maleSurplusBedsNum
	 */
	@ApiModelProperty(value = "maleSurplusBedsNum")
	private int maleSurplusBedsNum;

	/**
	 * femaleSurplusBedsNum
	 */
	@ApiModelProperty(value = "femaleSurplusBedsNum")
	private int femaleSurplusBedsNum;

	/**
	 * presortBeds
	 */
	@ApiModelProperty(value = "presortBeds")
	private int presortBeds;

	/**
	 * maleUseBedsNum
	 */
	@ApiModelProperty(value = "maleUseBedsNum")
	private int maleUseBedsNum;

	/**
	 * femaleUseBedsNum
	 */
	@ApiModelProperty(value = "femaleUseBedsNum")
	private int femaleUseBedsNum;

	/**
	 * malePresortBedsNum
	 */
	@ApiModelProperty(value = "malePresortBedsNum")
	private int malePresortBedsNum;

	/**
	 * femalePresortBedsNum
	 */
	@ApiModelProperty(value = "femalePresortBedsNum")
	private int femalePresortBedsNum;

}
