/*
 * Carries an occupancy summary for one building or unit as a response object: names and ids along
 * the campus, garden, building, unit and area chain, room counts by fill state, head counts, and
 * nested floor, department and unit lists. Lombok @Data generates the accessors, equals, hashCode
 * and toString.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class ResourceBuildingVO {
	@ApiModelProperty(value = "校区名称")
	private String campusName;
	@ApiModelProperty(value = "园区名称")
	private String gardenName;
	@ApiModelProperty(value = "楼宇名称")
	private String buildingName;
	@ApiModelProperty(value = "单元名称")
	private String unitName;
	@ApiModelProperty(value = "区域名称")
	private String areaName;
	/**
	 * The room total and the four fill-state counts below are primitive ints, so they read 0 when
	 * never set.
	 */
	@ApiModelProperty(value = "房间数")
	private int rooms;
	@ApiModelProperty(value = "楼层房间使用情况")
	private List<BuildingDetailVO> roomsDetail;
	@ApiModelProperty(value = "楼宇下院系学生分布")
	private List<BuildingDeptVO> buildingDeptList;
	@ApiModelProperty(value = "占满房间")
	private int fullRoom;
	@ApiModelProperty(value = "零星房间")
	private int availableRoom;
	@ApiModelProperty(value = "空闲房间")
	private int emptyRoom;
	@ApiModelProperty(value = "其他房间")
	private int otherRoom;
	/**
	 * Long ids are written as JSON strings so values above 2^53 keep every digit in JavaScript
	 * clients.
	 */
	@ApiModelProperty(value = "区域id")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long areaId;
	@ApiModelProperty(value = "区域id")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long gardenId;
	@ApiModelProperty(value = "入住总人数")
	private int stuNum;
	@ApiModelProperty(value = "有男生入住的房间数")
	private int manRooms;
	@ApiModelProperty(value = "有女生入住的房间数")
	private int womanRooms;
	/**
	 * Flag held as the string "1" or "0" rather than a boolean.
	 */
	@ApiModelProperty(value = "是否单元楼1是0不是")
	private String isUnit;
	@ApiModelProperty(value = "校区")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long campusId;
	@ApiModelProperty(value = "楼宇")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long buildingId;
	@ApiModelProperty(value = "单元")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long unitId;

	@ApiModelProperty(value = "楼宇下楼层")
	private List<ResourceFloorVO> floorList;
	/**
	 * Nests the same type, so each unit reuses every field above.
	 */
	@ApiModelProperty(value = "楼宇下单元")
	private List<ResourceBuildingVO> unitList;
}
