/*
 * Extends the casual-stay bed record with fields for display and filtering. Each location level
 * (campus, park, building, unit, floor and room) gets an ID paired with its name, and the bed gets
 * a name; search inputs are added after these. Lombok generates the accessors.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.BedCasualstay;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "BedCasualstayVO对象", description = "BedCasualstayVO对象")
public class BedCasualstayVO extends BedCasualstay {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("校区ID")
	private String campusId;
	@ApiModelProperty("校区")
	private String campusName;

	@ApiModelProperty("园区ID")
	private String parkId;
	@ApiModelProperty("园区")
	private String parkName;

	@ApiModelProperty("楼栋ID")
	private String buildingId;
	@ApiModelProperty("楼栋")
	private String buildingName;

	@ApiModelProperty("单元ID")
	private String unitId;
	@ApiModelProperty("单元")
	private String unitName;

	@ApiModelProperty("楼层ID")
	private String floorId;
	@ApiModelProperty("楼层")
	private String floorName;

	@ApiModelProperty("房间ID")
	private String roomId;
	@ApiModelProperty("房间")
	private String roomName;

	@ApiModelProperty("床位")
	private String bedName;

	@ApiModelProperty("住宿信息")
	private String bedInfo;

	@ApiModelProperty("快捷查询")
	private String queryKey;

	@ApiModelProperty("性别")
	private String sexValue;

	/**
	 * Kept as a String, so any date format supplied by the caller is held here unparsed.
	 */
	@ApiModelProperty("住宿开始时间")
	private String startTimeSearch;

	@ApiModelProperty("住宿结束时间")
	private String endTimeSearch;
}
