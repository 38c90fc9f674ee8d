package com.drarara.basedata.dto;

import com.drarara.basedata.entity.Rooms;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.io.Serializable;

/**
 * 房间数据传输对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "RoomsDTO对象", description = "房间数据传输对象")
public class RoomsDTO extends Rooms {

	private static final long serialVersionUID = 1L;

	/**
	 * campusName
	 */
	@ApiModelProperty(value = "campusName")
	private String campusName;
	/**
	 * gardenName
	 */
	@ApiModelProperty(value = "gardenName")
	private String gardenName;
	/**
	 * buildingName
	 */
	@ApiModelProperty(value = "buildingName")
	private String buildingName;
	/**
	 * unitName
	 */
	@ApiModelProperty(value = "unitName")
	private String unitName;
	/**
	 * floorName
	 */
	@ApiModelProperty(value = "floorName")
	private String floorName;

}
