/*
 * Device view object extending DevInfo. It adds the IDs and names of each location level (campus,
 * park, building, unit, floor, room), a combined area name, and the device's ID, name and serial
 * number. Each Long ID is written by Jackson as a JSON string through ToStringSerializer, so 123
 * is sent as "123". Lombok generates the accessors and the equality checks, which include
 * DevInfo's fields.
 */
package com.drarara.dormDev.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.dormDev.entity.DevInfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * InfoVO对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "InfoVO对象", description = "InfoVO对象")
public class DevInfoVO extends DevInfo {
	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	/**
	 * 区域
	 */
	@ApiModelProperty(value = "区域")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long areaId;

	/**
	 * 校区
	 */
	@ApiModelProperty(value = "校区")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long campusId;

	/**
	 * 园区

	 */
	@ApiModelProperty(value = "园区")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long parkId;

	/**
	 * 楼宇
	 */
	@ApiModelProperty(value = "楼宇")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long buildingId;

	/**
	 * 单元

	 */
	@ApiModelProperty(value = "单元")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long unitId;


	/**
	 * 楼层ID
	 */
	@ApiModelProperty(value = "楼层ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long floorId;

	/**
	 * 房间ID
	 */
	@ApiModelProperty(value = "房间ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;
	/**
	 * 校区
	 */
	@ApiModelProperty(value = "校区")
	private String campusName;

	/**
	 * 园区
	 */
	@ApiModelProperty(value = "园区")
	private String parkName;

	/**
	 * 楼宇
	 */
	@ApiModelProperty(value = "楼宇")
	private String buildingName;

	/**
	 * 单元
	 */
	@ApiModelProperty(value = "单元")
	private String unitName;

	/**
	 * 楼层
	 */
	@ApiModelProperty(value = "楼层")
	private String floorName;
	@ApiModelProperty(value = "房间")
	private String roomName;
	/**
	 * 区域
	 */
	@ApiModelProperty(value = "区域")
	private String areaName;

	/**
	 * This hand-written getter replaces Lombok's getter, so the stored areaName field is never
	 * read. The name is rebuilt from the six level names on every call, and Jackson serializes
	 * that computed value rather than anything passed to setAreaName.
	 */
	public String getAreaName(){

		return ResouceNameUtil.getAreaName(this.getCampusName(),this.getParkName(),this.getBuildingName(),this.getUnitName(),this.getFloorName(),this.getRoomName());

	}
	/**
	 * 设备Id
	 */
	@ApiModelProperty(value = "设备Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deveiceId;

	/**
	 * 设备名称
	 */
	@ApiModelProperty(value = "设备名称")
	private String termName;

	/**
	 * 序列号
	 */
	@ApiModelProperty(value = "序列号")
	private String termId;
}
