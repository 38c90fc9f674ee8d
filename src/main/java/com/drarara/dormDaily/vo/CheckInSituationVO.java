/*
 * Accommodation summary for one area, giving its name and sex.
 */
package com.drarara.dormDaily.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;
import java.util.Map;

@Data
@ApiModel("住宿情况")
public class CheckInSituationVO {

	@ApiModelProperty("区域名称")
	private String areaName;

	@ApiModelProperty("区域性别")
	private String areaSex;

	/**
	 * Detailed figures are kept as loosely typed key-value rows, with no fixed fields.
	 */
	@ApiModelProperty("详细数据")
	private List<Map<String, Object>> list;

}
