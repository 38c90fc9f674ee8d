/*
 * Extends the Spareres entity with bed figures for display: spare and empty spare beds, head
 * counts, and checked-in, needed and presorted beds, each split by sex, plus a total spareBeds and
 * a plan name. @EqualsAndHashCode(callSuper = true) makes equals and hashCode include the
 * inherited Spareres fields as well as these. Two views whose own counts match therefore still
 * differ when their Spareres fields differ. All counts are boxed Integers and may be null.
 */
package com.drarara.dormPresort.vo;

import com.drarara.dormPresort.entity.Spareres;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Spareres视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "SpareresVO对象", description = "SpareresVO对象")
public class SpareresVO extends Spareres {

	private static final long serialVersionUID = 1L;

	/**
	 * maleSpareBeds
	 */
	@ApiModelProperty(value = "maleSpareBeds")
	private Integer maleSpareBeds;

	/**
	 * femaleSpareBeds
	 */
	@ApiModelProperty(value = "femaleSpareBeds")
	private Integer femaleSpareBeds;

	/**
	 * maleSpareEmptyBeds
	 */
	@ApiModelProperty(value = "maleSpareEmptyBeds")
	private Integer maleSpareEmptyBeds;

	/**
	 * femaleSpareEmptyBeds
	 */
	@ApiModelProperty(value = "femaleSpareEmptyBeds")
	private Integer femaleSpareEmptyBeds;

	/**
	 * maleNum
	 */
	@ApiModelProperty(value = "maleNum")
	private Integer maleNum;

	/**
	 * maleCheckInBeds
	 */
	@ApiModelProperty(value = "maleCheckInBeds")
	private Integer maleCheckInBeds;

	/**
	 * maleNeedBeds
	 */
	@ApiModelProperty(value = "maleNeedBeds")
	private Integer maleNeedBeds;

	/**
	 * femaleNum
	 */
	@ApiModelProperty(value = "femaleNum")
	private Integer femaleNum;

	/**
	 * femaleCheckInBeds
	 */
	@ApiModelProperty(value = "femaleCheckInBeds")
	private Integer femaleCheckInBeds;

	/**
	 * femaleNeedBeds
	 */
	@ApiModelProperty(value = "femaleNeedBeds")
	private Integer femaleNeedBeds;

	/**
	 * malePresortBeds
	 */
	@ApiModelProperty(value = "malePresortBeds")
	private Integer malePresortBeds;

	/**
	 * femalePresortBeds
	 */
	@ApiModelProperty(value = "femalePresortBeds")
	private Integer femalePresortBeds;

	/**
	 * spareBeds
	 */
	@ApiModelProperty(value = "spareBeds")
	private Integer spareBeds;

	/**
	 * 预案名称
	 */
	@ApiModelProperty(value = "预案名称")
	private String batchName;

}
