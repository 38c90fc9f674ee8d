/*
 * View object for temporary stays: it extends the stay entity with the ID and name of each
 * location level, from campus down to room, plus a bed name and display and search fields. Lombok
 * @Data generates the accessors, and equality also compares the inherited entity fields.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.BedCasualstay;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 临时住宿视图实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "BedCasualstayVO对象", description = "BedCasualstayVO对象")
public class BedCasualstayVO extends BedCasualstay {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "校区ID")
	private String campusId;

	@ApiModelProperty(value = "校区")
	private String campusName;

	@ApiModelProperty(value = "园区ID")
	private String parkId;

	@ApiModelProperty(value = "园区")
	private String parkName;

	@ApiModelProperty(value = "楼栋ID")
	private String buildingId;

	@ApiModelProperty(value = "楼栋")
	private String buildingName;

	@ApiModelProperty(value = "单元ID")
	private String unitId;

	@ApiModelProperty(value = "单元")
	private String unitName;

	@ApiModelProperty(value = "楼层ID")
	private String floorId;

	@ApiModelProperty(value = "楼层")
	private String floorName;

	@ApiModelProperty(value = "房间ID")
	private String roomId;

	@ApiModelProperty(value = "房间")
	private String roomName;

	/**
	 * Only the bed's name is carried; unlike the levels above, there is no bed ID field here.
	 */
	@ApiModelProperty(value = "床位")
	private String bedName;

	@ApiModelProperty(value = "住宿信息")
	private String bedInfo;

	/**
	 * Quick-search keyword, kept beside the location fields.
	 */
	@ApiModelProperty(value = "快捷查询")
	private String queryKey;

	@ApiModelProperty(value = "性别")
	private String sexValue;


}
