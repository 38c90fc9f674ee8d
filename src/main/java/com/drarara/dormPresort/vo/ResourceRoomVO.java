/*
 * Sits between floor and bed in the resource tree: a room with its id and name, its ResourceBedVO
 * list and its RoomsFacilityVO facilities from the basedata module. beds is a boxed Integer count
 * held apart from bedList, and nothing in this class keeps the two in step, so whoever fills the
 * object must set both. cancelChoose and bedName are plain strings.
 */
package com.drarara.dormPresort.vo;

import java.util.List;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.drarara.basedata.vo.RoomsFacilityVO;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * ResourceRoomVO
 */
@Data
@ApiModel(value = "ResourceRoomVO对象", description = "ResourceRoomVO对象")
public class ResourceRoomVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * roomId
	 */
	@ApiModelProperty(value = "roomId")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;

	/**
	 * bedList
	 */
	@ApiModelProperty(value = "bedList")
	private List<ResourceBedVO> bedList;

	/**
	 * roomName
	 */
	@ApiModelProperty(value = "roomName")
	private String roomName;

	/**
	 * facilityList
	 */
	@ApiModelProperty(value = "facilityList")
	private List<RoomsFacilityVO> facilityList;

	/**
	 * beds
	 */
	@ApiModelProperty(value = "beds")
	private Integer beds;

	/**
	 * cancelChoose
	 */
	@ApiModelProperty(value = "cancelChoose")
	private String cancelChoose;

	/**
	 * bedName
	 */
	@ApiModelProperty(value = "bedName")
	private String bedName;

}
