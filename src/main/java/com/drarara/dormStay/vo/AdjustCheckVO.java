/*
 * Holds counts for checking a room adjustment: student rooms and students against target rooms and
 * beds. Unset counts read as 0.
 */
package com.drarara.dormStay.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class AdjustCheckVO {

	@ApiModelProperty(value = "学生房间数")
	private int stuRooms;

	@ApiModelProperty(value = "学生数")
	private int students;

	@ApiModelProperty(value = "目标房间数")
	private int rooms;

	@ApiModelProperty(value = "目标床位数")
	private int beds;

}
