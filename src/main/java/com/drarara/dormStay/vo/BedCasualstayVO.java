/*
 * Extends the casual-stay bed record with ids and names for campus, park, building, unit, floor
 * and room, plus a quick-search key and a sex value. It also adds two display strings that
 * ResouceNameUtil builds from those names.
 */
package com.drarara.dormStay.vo;

import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.dormStay.entity.BedCasualstay;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 临时住宿床位表视图实体类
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

	@ApiModelProperty(value = "床位")
	private String bedName;

	@ApiModelProperty(value = "住宿信息")
	private String bedInfo;

	@ApiModelProperty(value = "快捷查询")
	private String queryKey;

	@ApiModelProperty(value = "性别")
	private String sexValue;

	@ApiModelProperty(value = "校区园区")
	private String campusParkName;

	/**
	 * Lombok skips its own getter when one is written, so this value is always built from
	 * campusName and parkName rather than read from the campusParkName field.
	 */
	public String getCampusParkName(){
		return ResouceNameUtil.getCampusParkName(campusName,parkName);
	}

	/**
	 * Like getCampusParkName, this builds bedInfoNew from the building, unit, floor, room and bed
	 * names each time it is read.
	 */
	public String getBedInfoNew() {
		return ResouceNameUtil.getBuildingUnitFloorRoomBedName(buildingName,unitName,floorName,roomName,bedName);
	}

	@ApiModelProperty(value = "床位信息（新）")
	private String bedInfoNew;
}
