/*
 * Groups one garden's buildings under its campus and garden names and ids, as a response object
 * with Lombok-generated accessors; both ids serialize to JSON strings.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class ResourceGardenVO {
	@ApiModelProperty(value = "校区名称")
	private String campusName;
	@ApiModelProperty(value = "校区Id")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long campusId;
	@ApiModelProperty(value = "园区名称")
	private String gardenName;
	@ApiModelProperty(value = "园区ID")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long gardenId;
	/**
	 * Each entry is a full building summary.
	 */
	@ApiModelProperty(value = "楼宇")
	private List<ResourceBuildingVO> buildingList;
}
