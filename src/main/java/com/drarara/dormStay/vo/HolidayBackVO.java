/*
 * Summary of holiday return statistics for the API, with return rates as Doubles and head counts
 * as Integers. All fields are boxed, so any value left unset is null rather than zero. Lombok
 * generates the accessors, equality and toString.
 */
package com.drarara.dormStay.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class HolidayBackVO {
	/**
	 * The rates carry no scale here, so whether they are fractions or percentages depends on the
	 * code that fills them.
	 */
	@ApiModelProperty(value = "本科生返校率")
	private Double bksfxl;
	@ApiModelProperty(value = "研究生返校率")
	private Double yjsfxl;
	@ApiModelProperty(value = "今日返校人数")
	private Integer jrfxrs;
	@ApiModelProperty(value = "总返校人数")
	private Integer zfxrs;
	@ApiModelProperty(value = "待返校人数")
	private Integer dfxrs;
	@ApiModelProperty(value = "学生总人数")
	private Integer xszrs;
	@ApiModelProperty(value = "住宿人数")
	private Integer zsrs;
	@ApiModelProperty(value = "走读人数")
	private Integer zdrs;
	@ApiModelProperty(value = "假期留校人数")
	private Integer jqlxrs;
	@ApiModelProperty(value = "男生返校率")
	private Double nsfxl;
	@ApiModelProperty(value = "女生返校率")
	private Double nvsfxl;

}
