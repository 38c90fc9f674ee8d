/*
 * Extends CivroomFivestar with the room, area and organisation names and ids used to show records.
 * Lombok supplies most accessors. The two hand-written getters replace the generated ones, so
 * campusParkName and roomInfoNew are always rebuilt from the separate name fields rather than read
 * from their own fields. The Long ids are written to JSON as strings, which keeps values beyond
 * JavaScript's safe integer range exact on the client.
 */
package com.drarara.custom.fjxxciv.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.custom.fjxxciv.entity.CivroomFivestar;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 宿舍五星级视图实体类
 *
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CivroomFivestarVO对象", description = "CivroomFivestarVO对象")
public class CivroomFivestarVO extends CivroomFivestar {
	/**
	 * Fixed serialization version id; equals and hashCode also include the inherited entity
	 * fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 校区园区
	 */
	@ApiModelProperty(value = "校区园区")
	private String campusParkName;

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

	/**
	 * 宿舍
	 */
	@ApiModelProperty(value = "宿舍")
	private String roomName;

	/**
	 * 房间信息（新）
	 */
	@ApiModelProperty(value = "房间信息（新）")
	private String roomInfoNew;

	/**
	 * 所属院系
	 */
	@ApiModelProperty(value = "所属院系")
	private String deptName;

	/**
	 * 评定等级
	 */
	@ApiModelProperty(value = "评定等级")
	private String termType;

	/**
	 * 区域id
	 */
	@ApiModelProperty(value = "区域id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long areaId;

	/**
	 * 楼层id
	 */
	@ApiModelProperty(value = "楼层id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long floorId;

	/**
	 * 房间id
	 */
	@ApiModelProperty(value = "房间id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;

	/**
	 * 学院ID
	 */
	@ApiModelProperty(value = "学院ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;

	/**
	 * 专业ID
	 */
	@ApiModelProperty(value = "专业ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;

	/**
	 * 班级ID
	 */
	@ApiModelProperty(value = "班级ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;


	/**
	 * 审批人
	 */
	@ApiModelProperty(value = "审批人")
	private String updateName;





	/**
	 * Replaces the Lombok getter, so any value stored through setCampusParkName is ignored. The
	 * result is rebuilt by ResouceNameUtil from campusName and parkName on every call, including
	 * during JSON output.
	 */
	public String getCampusParkName() {
		return ResouceNameUtil.getCampusParkName(this.campusName, this.parkName);
	}


	/**
	 * Works like getCampusParkName: roomInfoNew is derived on each read from the building, unit,
	 * floor and room names, so change those four fields to change it.
	 */
	public String getRoomInfoNew() {
		return ResouceNameUtil.getBuildingUnitFloorRoomName(this.buildingName, this.unitName, this.floorName, this.roomName);
	}







}
