/*
 * Carries one row of a custom hygiene inspection report. It holds the location chain from campus
 * down to room as IDs and names, plus the inspector, check time, deductions, score, check status
 * and week details. Lombok @Data generates the accessors, except for the two combined-name getters
 * written at the end. Those getters compute their values from the stored name fields each time
 * they are called.
 */
package com.drarara.custom.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.util.ResouceNameUtil;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.TenantBasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 卫生检查报表（定制）视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "ZzjmInspectionVO对象", description = "卫生检查报表（示例学院定制）")
public class ZzjmInspectionVO extends TenantBasicEntity {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快捷查询")
	private String queryKey;
	/**
	 * Every Long ID here uses ToStringSerializer, so JSON carries it as a string and JavaScript
	 * clients keep all 64 bits without precision loss.
	 */
	@ApiModelProperty(value = "区域ID")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long areaId;
	@ApiModelProperty(value = "校区ID")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long campusId;

	@ApiModelProperty(value = "校区")
	private String campusName;
	@ApiModelProperty(value = "园区ID")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long parkId;
	@ApiModelProperty(value = "园区")
	private String parkName;
	@ApiModelProperty(value = "楼宇ID")
	@JsonSerialize(using=ToStringSerializer.class)
	private Long buildingId;
	@ApiModelProperty(value = "楼宇")
	private String buildingName;
	@ApiModelProperty(value = "单元ID")
	@JsonSerialize(using=ToStringSerializer.class)
	private Long unitId;
	@ApiModelProperty(value = "单元")
	private String unitName;
	@ApiModelProperty(value = "楼层ID")
	@JsonSerialize(using=ToStringSerializer.class)
	private Long floorId;
	@ApiModelProperty(value = "楼层")
	private String floorName;
	@ApiModelProperty(value = "房间ID")
	@JsonSerialize(using=ToStringSerializer.class)
	private Long roomId;
	@ApiModelProperty(value = "房间")
	private String roomName;

	/**
	 * The getter below never reads this field; it derives the value from campusName and parkName,
	 * so anything set here is not what serialization returns.
	 */
	@ApiModelProperty(value = "校区园区")
	private String campusParkName;

	@ApiModelProperty(value = "房间信息（新）")
	private String roomInfoNew;

	@ApiModelProperty(value = "检查人")
	@JsonSerialize(using=ToStringSerializer.class)
	private Long checkUser;
	@ApiModelProperty(value = "检查人")
	private String checkUserName;

	/**
	 * The same pattern governs request binding through Spring and JSON output through Jackson, so
	 * clients send and receive one format.
	 */
	@ApiModelProperty(value = "检查时间")
	@DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
	private Date checkTime;

	@ApiModelProperty(value = "房间分")
	private Integer deductPointsRoom;

	@ApiModelProperty(value = "个人扣分")
	private Integer deductPoints;

	@ApiModelProperty(value = "得分")
	private String score;

	@ApiModelProperty(value = "是否检查")
	private String isCheck;

	@ApiModelProperty(value = "负责检查人员")
	private String inspector;
	@ApiModelProperty(value = "周次")
	private String week;
	@ApiModelProperty(value = "周次时间范围")
	private String weekRange;
	@ApiModelProperty(value = "周次开始时间")
	private String weekStartTime;
	@ApiModelProperty(value = "周次结束时间")
	private String weekEndTime;


	//校区园区
	public String getCampusParkName() {
		// Lombok skips generating a getter that already exists, so this one applies; null names
		// are passed to the utility as they are.
		return ResouceNameUtil.getCampusParkName(this.campusName, this.parkName);
	}

	//房间信息（新）
	public String getRoomInfoNew() {
		// The name parts are passed in order from building to unit, floor and room.
		return ResouceNameUtil.getBuildingUnitFloorRoomName(this.buildingName, this.unitName, this.floorName, this.roomName);
	}

}
