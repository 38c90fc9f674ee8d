/*
 * Accommodation summary for one building, with its name, sex, and floor, room and bed counts. It
 * also holds the building's per-floor details as FloorsVO items.
 */
package com.drarara.dormDaily.vo;

import com.drarara.basedata.vo.FloorsVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
@ApiModel("住宿情况（楼宇管理员）")
public class CheckInSituationBuildingVO implements Serializable {

	@ApiModelProperty("区域name")
	private String areaName;

	@ApiModelProperty("性别")
	private String areaSex;

	@ApiModelProperty("楼层数")
	private Integer floorNum;

	@ApiModelProperty("房间数")
	private Integer roomNum;

	@ApiModelProperty("床位数")
	private Integer bedNum;

	@ApiModelProperty("入住人数")
	private Integer checkInNum;

	/**
	 * Despite its name, this field holds the number of free beds, as its API label states.
	 */
	@ApiModelProperty("空闲床位数")
	private Integer checkOutNum;

	@ApiModelProperty("楼层信息")
	private List<FloorsVO> floorsList;

}
