/*
 * Pairs a date with the number of students who returned that day, both held as Strings, with
 * Lombok-generated accessors.
 */
package com.drarara.dormStay.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class HolidayBackDateVO {
	@ApiModelProperty(value = "日期")
	private String dates;
	@ApiModelProperty(value = "返校人数")
	private String stus;
}
