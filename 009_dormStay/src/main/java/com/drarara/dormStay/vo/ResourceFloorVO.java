/*
 * Describes one floor for a resource view: its position, name and id, its bed counts, department,
 * bed state and room sex, and its rooms as RoomsVO entries.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.vo.RoomsVO;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class ResourceFloorVO {

	@ApiModelProperty(value = "序号")
	private int index;

	@ApiModelProperty(value = "楼层名称")
	private String floorName;

	@ApiModelProperty(value = "楼层id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long floorId;

	@ApiModelProperty(value = "总床位数")
	private int bedsNum;

	@ApiModelProperty(value = "入住床位数")
	private int checkInBedsNum;

	@ApiModelProperty(value = "空闲床位数")
	private int emptyBedsNum;

	@ApiModelProperty(value = "分配中床位数")
	private int presortBedsNum;

	@ApiModelProperty(value = "临客")
	private int casualstayBedsNum;

	@ApiModelProperty(value = "其它")
	private int otherBedsNum;

	@ApiModelProperty(value = "院系")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;

	@ApiModelProperty(value = "床位状态")
	private String bedState;

	@ApiModelProperty(value = "性别")
	private String roomSex;

	/**
	 * Nests room detail under the floor and stays null until set.
	 */
	@ApiModelProperty(value = "房间")
	private List<RoomsVO> roomList;
}
