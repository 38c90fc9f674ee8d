/*
 * Extends the Rooms entity with display data: a roomId, the full room name, area names, a building
 * name, the dahuaFloorId, three bed counts (beds, emptyBeds, freeBeds), a room count, an existence
 * flag and per-student bed rows. roomId and dahuaFloorId are written to JSON as strings through
 * ToStringSerializer. studentBedList holds untyped maps, so its keys are whatever the producing
 * query returns, and equality also compares the inherited Rooms fields.
 */
package com.drarara.basedata.vo;

import com.drarara.basedata.entity.Rooms;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;
import java.util.Map;

/**
 * 房间视图
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "RoomsVO对象", description = "房间视图")
public class RoomsVO extends Rooms {

	private static final long serialVersionUID = 1L;

	/**
	 * 房间id
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "房间id")
	private Long roomId;
	/**
	 * 房间全称
	 */
	@ApiModelProperty(value = "房间全称")
	private String roomNameFull;
	/**
	 * 区域名称
	 */
	@ApiModelProperty(value = "区域名称")
	private String areaNames;
	/**
	 * 楼栋名称
	 */
	@ApiModelProperty(value = "楼栋名称")
	private String buildingName;
	/**
	 * 大华楼层id
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "大华楼层id")
	private Long dahuaFloorId;
	/**
	 * 床位数
	 */
	@ApiModelProperty(value = "床位数")
	private Integer beds;
	/**
	 * 空床位数
	 */
	@ApiModelProperty(value = "空床位数")
	private Integer emptyBeds;
	/**
	 * 空闲床位数
	 */
	@ApiModelProperty(value = "空闲床位数")
	private Integer freeBeds;
	/**
	 * 房间数
	 */
	@ApiModelProperty(value = "房间数")
	private Integer roomNum;
	/**
	 * 是否存在
	 */
	@ApiModelProperty(value = "是否存在")
	private Boolean isExist;
	/**
	 * 房间学生床位
	 */
	@ApiModelProperty(value = "房间学生床位")
	private List<Map<String, Object>> studentBedList;

}
