/*
 * Carries one pairing of a building with a department and the number of residents counted for that
 * pair, with names kept alongside the ids for display.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 楼栋所属学院
 */
@Data
@ApiModel(value = "ResourceBuildingDeptVO对象", description = "楼栋所属学院")
public class ResourceBuildingDeptVO {

	/**
	 * Both ids are serialized as JSON strings so large Long values reach JavaScript clients
	 * intact.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "楼栋id")
	private Long buildingId;

	@ApiModelProperty(value = "楼栋名称")
	private String buildingName;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "学院id")
	private Long deptId;

	@ApiModelProperty(value = "学院名称")
	private String deptName;

	@ApiModelProperty(value = "入住人数")
	private Integer students;

}
