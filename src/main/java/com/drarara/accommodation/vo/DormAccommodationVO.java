/*
 * Carries one accommodation record for display, extending the stored accommodation entity with the
 * student's names, organisation and location ids, and readable names for each level of the
 * campus-to-bed hierarchy. Lombok's @Data generates the accessors, except for two hand-written
 * getters that build combined labels from the separate name fields at read time. The Long ids and
 * the grade go through ToStringSerializer, so JSON output carries them as strings, which
 * JavaScript clients can read without losing precision on large values.
 */
package com.drarara.accommodation.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.accommodation.entity.DormAccommodation;
import com.drarara.basedata.util.ResouceNameUtil;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 视图实体类
 *
 * @ClassName DormAccommodationVO
 *
 */
@Data
@ApiModel(value = "DormAccommodationVO对象", description = "住宿信息订单表")
@EqualsAndHashCode(callSuper = true)
public class DormAccommodationVO extends DormAccommodation {
	/**
	 * Keeps the serialization version fixed rather than letting it be computed from the class
	 * layout, which changes whenever a field is added.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	/**
	 * 学生姓名
	 */
	@ApiModelProperty(value = "学生姓名")
	private String studentName;
	/**
	 * 院系名称
	 */
	@ApiModelProperty(value = "院系名称")
	private String deptName;
	/**
	 * 院系代码
	 */
	@ApiModelProperty(value = "院系名称")
	private String deptCode;
	/**
	 * 专业名称
	 */
	@ApiModelProperty(value = "专业名称")
	private String majorName;
	/**
	 * 班级名称
	 */
	@ApiModelProperty(value = "班级名称")
	private String className;
	/**
	 * 所属年级
	 */
	@ApiModelProperty(value = "所属年级")
	@JsonSerialize(using = ToStringSerializer.class)
	private Integer grade;
	/**
	 * 学生学号
	 */
	@ApiModelProperty(value = "学生学号")
	private String studentNo;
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
	 * 校区园区
	 */
	@ApiModelProperty(value = "校区园区")
	private String campusParkName;

	/**
	 * 床位信息（新）
	 */
	@ApiModelProperty(value = "床位信息（新）")
	private String bedInfoNew;
	/**
	 * 院系id
	 */
	@ApiModelProperty(value = "院系id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;
	/**
	 * 专业id
	 */
	@ApiModelProperty(value = "专业id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;
	/**
	 * 班级id
	 */
	@ApiModelProperty(value = "班级id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;
	/**
	 * 区域id
	 */
	@ApiModelProperty(value = "区域id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long areaId;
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
	private Long floorId;
	/**
	 * 房间id
	 */
	@ApiModelProperty(value = "房间id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;
	/**
	 * 身份证
	 */
	@ApiModelProperty(value = "身份证")
	private String idCard;

	/**
	 * 床位信息
	 */
	@ApiModelProperty(value = "床位信息")
	private String bedInfo;

	/**
	 * 学年
	 */
	@ApiModelProperty(value = "学年")
	private String schoolYearName;



	/**
	 * Lombok skips generating a getter that already exists, so this one replaces the plain
	 * accessor: whatever is stored through setCampusParkName is never returned.
	 */
	public String getCampusParkName() {
		// The label is rebuilt on every call from the current campusName and parkName, so JSON
		// serialization, which reads through getters, always shows the derived value.
		return ResouceNameUtil.getCampusParkName(campusName, parkName);
	}
	/**
	 * Replaces the accessor for bedInfoNew the same way, while the separate bedInfo field keeps
	 * its plain stored value.
	 */
	public String getBedInfoNew() {
		// Arguments go from the widest level to the narrowest, building, unit, floor, room, then
		// bed, and must stay in this order to match the parameter order of the helper.
		return ResouceNameUtil.getBuildingUnitFloorRoomBedName(buildingName, unitName, floorName, roomName, bedName);
	}

}
