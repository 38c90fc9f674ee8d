/*
 * A key-value pair for a change type, shaped like a dictionary entry.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 住宿变动类型
 */
@Data
@ApiModel(value = "ChangeTypeVO对象", description = "住宿变动类型")
public class ChangeTypeVO {

	/**
	 * The key holds the code.
	 */
	@ApiModelProperty(value = "类型编码")
	private String dictKey;

	/**
	 * The value holds the display text for the key.
	 */
	@ApiModelProperty(value = "类型名称")
	private String dictValue;

}
