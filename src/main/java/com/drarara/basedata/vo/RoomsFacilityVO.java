package com.drarara.basedata.vo;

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
 * 房间设施
 */
@Data
@ApiModel(value = "RoomsFacilityVO对象", description = "房间设施")
public class RoomsFacilityVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id
	 */
	@ApiModelProperty(value = "id")
	private Long id;
	/**
	 * roomId
	 */
	@ApiModelProperty(value = "roomId")
	private Long roomId;
	/**
	 * facilityName
	 */
	@ApiModelProperty(value = "facilityName")
	private String facilityName;
	/**
	 * facilityNum
	 */
	@ApiModelProperty(value = "facilityNum")
	private Integer facilityNum;

}
