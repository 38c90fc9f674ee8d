/*
 * Student head counts for the holiday return view, given as a total, split by sex and split by
 * undergraduate or postgraduate. The counts are boxed Integers, so they stay null until set.
 */
package com.drarara.dormStay.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class HolidayBackStuVO {
	@ApiModelProperty(value = "总人数")
	private Integer zrs;
	@ApiModelProperty(value = "男生人数")
	private Integer nsrs;
	@ApiModelProperty(value = "女生人数")
	private Integer nvsrs;
	@ApiModelProperty(value = "本科生人数")
	private Integer bksrs;
	@ApiModelProperty(value = "研究生人数")
	private Integer yjsrs;
}
