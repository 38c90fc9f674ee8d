/*
 * Holds dorm check counts for one summary: all rooms, rooms checked, rooms not checked and people
 * not returned, each a nullable Integer.
 */
package com.drarara.dormDaily.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 查寝记录表视图实体类
 *
 */
@Data
@ApiModel(value = "BedcheckCountVO对象", description = "BedcheckCountVO对象")
public class BedcheckCountVO {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "所有房间")
	private Integer roomNum;

	@ApiModelProperty(value = "已检查")
	private Integer checkNum;

	@ApiModelProperty(value = "未检查")
	private Integer unCheckNum;

	@ApiModelProperty(value = "未归人数")
	private Integer neverNum;
}
