/*
 * Extends the bed entity with the names of its campus, garden, building, unit, floor and room, so
 * one object carries both the stored bed and its display location.
 */
package com.drarara.basedata.dto;

import com.drarara.basedata.entity.Beds;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 床位数据传输对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "BedsDTO对象", description = "床位数据传输对象")
public class BedsDTO extends Beds {

	/**
	 * Kept fixed so serialized forms stay readable after fields change.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 校区名称
	 */
	@ApiModelProperty(value = "校区名称")
	private String campusName;
	/**
	 * 园区名称
	 */
	@ApiModelProperty(value = "园区名称")
	private String gardenName;
	/**
	 * 楼栋名称
	 */
	@ApiModelProperty(value = "楼栋名称")
	private String buildingName;
	/**
	 * 单元名称
	 */
	@ApiModelProperty(value = "单元名称")
	private String unitName;
	/**
	 * 楼层名称
	 */
	@ApiModelProperty(value = "楼层名称")
	private String floorName;
	/**
	 * 房间名称
	 */
	@ApiModelProperty(value = "房间名称")
	private String roomName;

}
