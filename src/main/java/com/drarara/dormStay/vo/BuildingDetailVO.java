/*
 * Holds one floor's usage: its id and name with Integer counts of rooms, beds and students.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 楼层房间使用情况
 */
@Data
@ApiModel(value = "BuildingDetailVO对象", description = "楼层房间使用情况")
public class BuildingDetailVO {

	/**
	 * Written to JSON as a string so large Long ids keep precision in JavaScript.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "楼层id")
	private Long floorId;

	@ApiModelProperty(value = "楼层名称")
	private String floorName;

	/**
	 * Integer counts, which may be null when unset.
	 */
	@ApiModelProperty(value = "房间数")
	private Integer rooms;

	/**
	 * Together with students, this count is what a floor's occupancy is read from.
	 */
	@ApiModelProperty(value = "床位数")
	private Integer beds;

	@ApiModelProperty(value = "入住人数")
	private Integer students;

}
