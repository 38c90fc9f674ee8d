/*
 * Builds the top of a park → building tree: the park's name and id, with the id written as a
 * string, plus its ResourceBuildingVO list.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class ResourceGardenVO {

	@ApiModelProperty(value = "园区名称")
	private String gardenName;

	@ApiModelProperty(value = "园区ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long gardenId;

	@ApiModelProperty(value = "楼宇")
	private List<ResourceBuildingVO> buildingList;
}
