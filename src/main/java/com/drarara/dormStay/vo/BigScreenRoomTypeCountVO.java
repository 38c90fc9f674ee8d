/*
 * Carries one room type's code, display name and Integer counts of rooms and beds.
 */
package com.drarara.dormStay.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;

/**
 * 房型统计视图实体类
 */
@Data
@ApiModel(value = "BigScreenRoomTypeCountVO对象", description = "房型统计")
public class BigScreenRoomTypeCountVO implements Serializable {

	/**
	 * Fixed at 1 so serialized forms stay compatible across recompiles.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 房型
	 */
	@ApiModelProperty(value = "房型")
	private String roomType;

	/**
	 * 房型名称
	 */
	@ApiModelProperty(value = "房型名称")
	private String roomTypeName;

	/**
	 * 房间数
	 */
	@ApiModelProperty(value = "房间数")
	private Integer rooms;

	/**
	 * 床位数
	 */
	@ApiModelProperty(value = "床位数")
	private Integer beds;

}
