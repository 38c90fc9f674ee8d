/*
 * Pairs a count with an unusual-type value for summary results.
 */
package com.drarara.dormInOut.vo;

import io.swagger.annotations.ApiModel;
import lombok.Data;

@Data
@ApiModel(value = "SumTypeVO汇总类型对象", description = "SumTypeVO汇总类型对象")
public class SumTypeVO {

	public Integer count;
	public String unusualType;


}
