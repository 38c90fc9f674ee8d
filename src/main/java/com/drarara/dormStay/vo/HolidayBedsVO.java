/*
 * Bed view for holiday stays that extends BedsVO with the room name without its floor. Equality
 * and hashCode include the inherited BedsVO fields through callSuper.
 */
package com.drarara.dormStay.vo;

import com.drarara.basedata.vo.BedsVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 床位信息表 视图实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "AllBedsVO对象", description = "床位信息表")
public class HolidayBedsVO extends BedsVO {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept separate from the inherited room fields so callers can show the name without the floor.
	 */
	@ApiModelProperty(value = "房间名称(不包含楼层)")
	private String noFloorRoomNameFull;
}
