/*
 * Per-building holiday return counts sent to the API; Lombok generates the accessors, and each
 * Integer count carries two alternative labels.
 */
package com.drarara.dormStay.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class HolidayBackBuildingVO {
	@ApiModelProperty(value = "楼宇")
	private String name;
	/**
	 * Labeled as either undergraduate or already returned, while yjs pairs postgraduate with not
	 * yet returned.
	 */
	@ApiModelProperty(value = "本科生/已返校")
	private Integer bks;
	@ApiModelProperty(value = "研究生/未返校")
	private Integer yjs;
}
