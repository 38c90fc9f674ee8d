/*
 * Reports bed usage as four boxed Integer counts: people not checked in, presorted beds,
 * checked-in beds and remaining beds. Each is set independently; this class derives none from the
 * others, and any of them may be null.
 */
package com.drarara.dormPresort.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * ResourcesUsageVO
 */
@Data
@ApiModel(value = "ResourcesUsageVO对象", description = "ResourcesUsageVO对象")
public class ResourcesUsageVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * notCheckInNum
	 */
	@ApiModelProperty(value = "notCheckInNum")
	private Integer notCheckInNum;

	/**
	 * 预分床位数
	 */
	@ApiModelProperty(value = "预分床位数")
	private Integer presortBeds;

	/**
	 * 已入住床位数
	 */
	@ApiModelProperty(value = "已入住床位数")
	private Integer checkInBeds;

	/**
	 * 剩余床位数
	 */
	@ApiModelProperty(value = "剩余床位数")
	private Integer surplusBeds;

}
