package com.drarara.basedata.vo;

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
 * 房间视图
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "RoomsVO对象", description = "房间视图")
public class RoomsVO extends Rooms {

	private static final long serialVersionUID = 1L;

	/**
	 * roomId
	 */
	@ApiModelProperty(value = "roomId")
	private Long roomId;
	/**
	 * roomNameFull
	 */
	@ApiModelProperty(value = "roomNameFull")
	private String roomNameFull;
	/**
	 * areaNames
	 */
	@ApiModelProperty(value = "areaNames")
	private String areaNames;
	/**
	 * buildingName
	 */
	@ApiModelProperty(value = "buildingName")
	private String buildingName;
	/**
	 * dahuaFloorId
	 */
	@ApiModelProperty(value = "dahuaFloorId")
	private Long dahuaFloorId;
	/**
	 * beds
	 */
	@ApiModelProperty(value = "beds")
	private Integer beds;
	/**
	 * emptyBeds
	 */
	@ApiModelProperty(value = "emptyBeds")
	private Integer emptyBeds;
	/**
	 * freeBeds
	 */
	@ApiModelProperty(value = "freeBeds")
	private Integer freeBeds;
	/**
	 * roomNum
	 */
	@ApiModelProperty(value = "roomNum")
	private Integer roomNum;
	/**
	 * isExist
	 */
	@ApiModelProperty(value = "isExist")
	private Boolean isExist;

}
