/*
 * Carries one building's data for the DaHua interface to the client as JSON, with Lombok
 * generating accessors. It holds the DaHua-side campus and building ids, the local building id,
 * the name, the area, the manager ids and the layout counts of units, floors, rooms per floor and
 * beds per room.
 */
package com.drarara.dormStay.dto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 大华对接楼栋对象
 */
@Data
@ApiModel(value = "大华对接楼栋对象", description = "大华对接楼栋对象")
public class DaHuaDormitoryDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Each Long and Integer field here is written to JSON as a string. JavaScript numbers lose
	 * precision above 2^53, so 64-bit ids arrive intact this way.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "所属校区ID（大华）")
	private Long schoolRegionId;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "楼栋ID（大华）")
	private Long dormitoryId;

	@ApiModelProperty(value = "楼栋名称")
	private String dormitoryName;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "楼栋ID")
	private Long buildingId;

	@ApiModelProperty(value = "负责人id")
	private List managerIds;

	/**
	 * The counts are string-serialized as well, so a unit count of 3 appears in JSON as "3" and
	 * not as 3.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "单元数")
	private Integer unitNum;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "楼层数")
	private Integer floorNum;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "单层宿舍数")
	private Integer floorRoomNum;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "单间床位数")
	private Integer roomBedNum;

	@ApiModelProperty(value = "区域名称")
	private String areaName;

}
