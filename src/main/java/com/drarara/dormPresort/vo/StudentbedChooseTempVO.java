/*
 * View object that extends the temp-table entity with student, department and dorm-location fields
 * for API responses, with Lombok generating the accessors and an equals/hashCode that also covers
 * the parent's fields. Long IDs are written to JSON as strings through ToStringSerializer, so
 * JavaScript clients keep values above 2^53 exact. The two explicit getters replace the Lombok
 * ones and build combined display names from the separate name fields through ResouceNameUtil each
 * time they are read.
 */
package com.drarara.dormPresort.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.dormPresort.entity.StudentbedChooseTemp;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 自选宿舍临时表视图实体类
 *
 */
@EqualsAndHashCode(callSuper = true)
@Data
@ApiModel(value = "StudentbedChooseTempVO对象", description = "自选宿舍临时表")
public class StudentbedChooseTempVO extends StudentbedChooseTemp {
	/**
	 * Fixed serialization version for this subclass.
	 */
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 预案Id
	 */
	@ApiModelProperty(value = "预案Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long graduateBatchId;

	/**
	 * 学号
	 */
	@ApiModelProperty(value = "学号")
	private String studentNo;

	/**
	 * 姓名
	 */
	@ApiModelProperty(value = "姓名")
	private String studentName;

	/**
	 * 年级
	 */
	@ApiModelProperty(value = "年级")
	private String grade;

	/**
	 * 性别
	 */
	@ApiModelProperty(value = "性别")
	private String sex;

	/**
	 * 民族
	 */
	@ApiModelProperty(value = "民族")
	private String nation;

	/**
	 * 生源地
	 */
	@ApiModelProperty(value = "生源地")
	private String originPlace;

	/**
	 * 生源地名称
	 */
	@ApiModelProperty(value = "生源地名称")
	private String originPlaceName;

	/**
	 * 学院ID
	 */
	@ApiModelProperty(value = "学院ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;

	/**
	 * 学院
	 */
	@ApiModelProperty(value = "学院")
	private String deptName;

	/**
	 * 专业ID
	 */
	@ApiModelProperty(value = "专业ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;

	/**
	 * 专业
	 */
	@ApiModelProperty(value = "专业")
	private String majorName;

	/**
	 * 班级ID
	 */
	@ApiModelProperty(value = "班级ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;

	/**
	 * 校区id
	 */
	@ApiModelProperty(value = "校区id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long campusId;

	/**
	 * 园区id
	 */
	@ApiModelProperty(value = "园区id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long parkId;

	/**
	 * 楼宇id
	 */
	@ApiModelProperty(value = "楼宇id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long buildingId;

	/**
	 * 单元id
	 */
	@ApiModelProperty(value = "单元id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long unitId;

	/**
	 * 楼层id
	 */
	@ApiModelProperty(value = "楼层id")
	@JsonSerialize(using = ToStringSerializer.class)
	private String floorId;

	/**
	 * 房间id
	 */
	@ApiModelProperty(value = "房间id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;

	/**
	 * 床位id
	 */
	@ApiModelProperty(value = "床位id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long bedId;

	/**
	 * 班级
	 */
	@ApiModelProperty(value = "班级")
	private String className;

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
	 * 房间
	 */
	@ApiModelProperty(value = "房间")
	private String roomName;

	/**
	 * 床位
	 */
	@ApiModelProperty(value = "床位")
	private String bedName;

	/**
	 * Plain stored value, unlike bedInfoNew, which is derived from the name fields on every read.
	 */
	@ApiModelProperty(value = "房间信息")
	private String bedInfo;

	/**
	 * Lombok skips this field's getter because one is written below, so a value set here is not
	 * what JSON output or callers read.
	 */
	@ApiModelProperty(value = "校区园区")
	private String campusParkName;

	@ApiModelProperty(value = "床位信息（新）")
	private String bedInfoNew;

	/**
	 * Holds several IDs in one string; this class does not parse them.
	 */
	@ApiModelProperty(value = "id集合")
	private String ids;

	/**
	 * Derived on every call, so it follows later changes to campusName or parkName.
	 */
	public String getCampusParkName() {
		// Joining and handling of null names are left to ResouceNameUtil.
		return ResouceNameUtil.getCampusParkName(this.campusName, this.parkName);
	}

	/**
	 * Like getCampusParkName, this ignores the stored bedInfoNew field and rebuilds the label from
	 * the five location names.
	 */
	public String getBedInfoNew() {
		// Arguments go in building, unit, floor, room, bed order to match the parameter positions
		// of the helper.
		return ResouceNameUtil.getBuildingUnitFloorRoomBedName(this.buildingName, unitName,floorName,roomName,bedName);
	}

}
