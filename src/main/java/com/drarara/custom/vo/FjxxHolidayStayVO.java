/*
 * Extends the holiday-stay entity with student, dormitory-location and college fields for display,
 * plus two combined name strings. Lombok generates accessors for every field, and equality also
 * compares the inherited entity fields. The two hand-written getters replace the generated ones,
 * so the combined strings are always built from the component names on each read.
 */
package com.drarara.custom.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.custom.entity.JshyHolidayStay;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 假期留宿视图对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "FjxxHolidayStayVO对象", description = "")
public class FjxxHolidayStayVO extends JshyHolidayStay {
	private static final long serialVersionUID = 1L;


	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	@ApiModelProperty(value = "姓名")
	private String studentName;
	@ApiModelProperty(value = "学号")
	private String studentNo;
	/**
	 * ToStringSerializer writes each Long id as a JSON string, for example 1234567890123456789
	 * becomes "1234567890123456789". This keeps large ids exact for clients that parse JSON
	 * numbers as doubles.
	 */
	@ApiModelProperty(value = "区域ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long areaId;
	@ApiModelProperty(value = "校区ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long campusId;
	@ApiModelProperty(value = "校区")
	private String campusName;
	@ApiModelProperty(value = "园区ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long parkId;
	@ApiModelProperty(value = "园区")
	private String parkName;
	@ApiModelProperty(value = "楼宇ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long buildingId;
	@ApiModelProperty(value = "楼宇")
	private String buildingName;
	@ApiModelProperty(value = "单元ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long unitId;
	@ApiModelProperty(value = "单元")
	private String unitName;
	@ApiModelProperty(value = "楼层ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long floorId;
	@ApiModelProperty(value = "楼层")
	private String floorName;
	@ApiModelProperty(value = "房间ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;
	@ApiModelProperty(value = "房间")
	private String roomName;
	@ApiModelProperty(value = "床位ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long bedId;
	@ApiModelProperty(value = "床位")
	private String bedName;
	@ApiModelProperty(value = "住宿状态")
	private String stayStatus;
	@ApiModelProperty(value = "学院ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;
	@ApiModelProperty(value = "学院")
	private String deptName;
	@ApiModelProperty(value = "专业ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;
	@ApiModelProperty(value = "专业")
	private String majorName;
	@ApiModelProperty(value = "班级ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;
	@ApiModelProperty(value = "班级")
	private String className;
	@ApiModelProperty(value = "性别")
	private String sex;
	@ApiModelProperty(value = "手机号码")
	private String phone;
	/**
	 * The generated setter can store a value here, but the custom getter below never reads this
	 * field, so any stored value is ignored on output.
	 */
	@ApiModelProperty(value = "校区园区")
	private String campusParkName;
	@ApiModelProperty(value = "床位信息（新）")
	private String bedInfoNew;

	/**
	 * Delegates to ResouceNameUtil, passing campusName first and parkName second. The result
	 * therefore changes whenever either name changes.
	 */
	public String getCampusParkName() {
		return ResouceNameUtil.getCampusParkName(campusName,parkName);
	}
	/**
	 * Builds the location text from the building, unit, floor, room and bed names, in that order.
	 * The bedInfoNew field itself is not read.
	 */
	public String getBedInfoNew() {
		return ResouceNameUtil.getBuildingUnitFloorRoomBedName(buildingName,unitName,floorName,roomName,bedName);
	}

}
