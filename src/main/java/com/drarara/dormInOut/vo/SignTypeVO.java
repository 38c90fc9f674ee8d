/*
 * Pairs a leave-type ID with its display name. The ID is serialized as a JSON string so long
 * values stay exact in JavaScript.
 */
package com.drarara.dormInOut.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 签假类型
 */
@Data
@ApiModel(value = "SignTypeVO对象", description = "签假类型")
public class SignTypeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "签假类型ID")
	private Long typeId;

	@ApiModelProperty(value = "签假类型名称")
	private String typeName;

}
