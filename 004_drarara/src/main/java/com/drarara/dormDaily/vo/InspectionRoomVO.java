/*
 * Extends the inspection-room entity with room location ids, check-item details, deduction mark
 * and discipline flag for API responses, with Lombok generating accessors. Equality includes the
 * parent's fields because of callSuper. ToStringSerializer writes roomId, a Long, as a JSON
 * string, keeping large ids exact in JavaScript clients; areaId and floorId are already strings.
 */
package com.drarara.dormDaily.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.dormDaily.entity.InspectionRoom;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 宿舍卫生检查明细表
 */
@Data
@ApiModel(value = "InspectionRoomVO对象", description = "宿舍卫生检查明细表")
@EqualsAndHashCode(callSuper = true)
public class InspectionRoomVO extends InspectionRoom {
	/**
	 * Fixed serialization version; changing it makes Java serialization reject previously
	 * serialized instances with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 区域id
	 */
	@JsonSerialize( using= ToStringSerializer.class )
	@ApiModelProperty(value = "区域id")
	private String areaId;
	/**
	 * 楼层id
	 */
	@JsonSerialize( using= ToStringSerializer.class )
	@ApiModelProperty(value = "楼层id")
	private String floorId;
	/**
	 * 房间id
	 */
	@JsonSerialize( using= ToStringSerializer.class )
	@ApiModelProperty(value = "房间id")
	private Long roomId;

	/**
	 * 检查项名称
	 */
	@ApiModelProperty(value = "检查项名称")
	private String itemName;

	/**
	 * 检查项扣分类型
	 */
	@ApiModelProperty(value = "检查项扣分类型")
	private String markType;

	/**
	 * 房间信息
	 */
	@ApiModelProperty(value = "房间信息")
	private String roomInfo;

	/**
	 * 扣分
	 */
	@ApiModelProperty(value = "扣分")
	private String itemMark;

	/**
	 * 是否宿舍违纪项
	 */
	@ApiModelProperty(value = "是否宿舍违纪项")
	private String isDiscipline;
}
