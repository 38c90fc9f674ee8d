package com.drarara.basedata.dto;

import com.drarara.basedata.entity.Beds;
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
 * 床位数据传输对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "BedsDTO对象", description = "床位数据传输对象")
public class BedsDTO extends Beds {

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
	/**
	 * roomName
	 */
	@ApiModelProperty(value = "roomName")
	private String roomName;

}
