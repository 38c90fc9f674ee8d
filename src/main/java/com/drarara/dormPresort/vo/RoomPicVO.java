/*
 * Pairs a room type name with its bed count, the count being a boxed Integer that may be null.
 */
package com.drarara.dormPresort.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * RoomPicVO
 */
@Data
@ApiModel(value = "RoomPicVO对象", description = "RoomPicVO对象")
public class RoomPicVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 房型
	 */
	@ApiModelProperty(value = "房型")
	private String roomKind;

	/**
	 * 床位数
	 */
	@ApiModelProperty(value = "床位数")
	private Integer beds;

}
