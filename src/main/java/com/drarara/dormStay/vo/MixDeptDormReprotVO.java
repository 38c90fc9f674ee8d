/*
 * Holds one row of a mixed-dormitory report: a department, building and room, that room's bed
 * count and occupant count, and a string listing the departments whose students live in it.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 混寝房间统计报表
 */
@Data
@ApiModel(value = "MixDeptDormReprotVO对象", description = "混寝房间统计报表")
public class MixDeptDormReprotVO {

	/**
	 * Long ids here are written to JSON as strings, so clients that read numbers as doubles keep
	 * every digit of ids above 2^53.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "学院id")
	private Long deptId;

	@ApiModelProperty(value = "学院名称")
	private String deptName;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "楼栋id")
	private Long buildingId;

	@ApiModelProperty(value = "楼栋名称")
	private String buildingName;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "房间id")
	private Long roomId;

	@ApiModelProperty(value = "房间名称")
	private String roomName;

	/**
	 * Boxed Integer, so a missing count stays null rather than becoming 0.
	 */
	@ApiModelProperty(value = "床位数")
	private Integer bedsNum;

	@ApiModelProperty(value = "入住人数")
	private Integer stuNum;

	@ApiModelProperty(value = "房间入住学院")
	private String deptNames;

}
