/*
 * Carries a graduate checkout application record to and from the API, adding student, organisation
 * and dormitory location fields plus per-status counts to the inherited entity columns. Lombok
 * generates accessors for every field, except that the two combined-name getters are written by
 * hand. Those getters always derive their value from the separate campus, park, building, unit,
 * floor, room and bed names rather than from what was stored. Callers must fill those name fields
 * before reading or serialising the combined values.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.dormStay.entity.GraduateCheckout;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 毕业生退宿申请表 视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "GraduateCheckoutVO对象", description = "毕业生退宿申请表")
public class GraduateCheckoutVO extends GraduateCheckout {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 扩展字段
	 */
	@ApiModelProperty(value = "学生姓名")
	private String studentName;

	@ApiModelProperty(value = "学生学号")
	private String studentNo;

	@ApiModelProperty(value = "学生性别")
	private String sex;

	@ApiModelProperty(value = "床位信息")
	private String bedInfo;

	@ApiModelProperty(value = "院系名称")
	private String deptName;

	@ApiModelProperty(value = "院系名称")
	private String majorName;

	@ApiModelProperty(value = "院系名称")
	private String className;

	@ApiModelProperty(value = "校区")
	private String campusName;

	@ApiModelProperty(value = "园区")
	private String parkName;

	@ApiModelProperty(value = "楼宇")
	private String buildingName;

	@ApiModelProperty(value = "单元")
	private String unitName;

	@ApiModelProperty(value = "楼层")
	private String floorName;

	@ApiModelProperty(value = "房间")
	private String roomName;

	@ApiModelProperty(value = "床位")
	private String bedName;

	@ApiModelProperty(value = "校区园区")
	private String campusParkName;

	@ApiModelProperty(value = "床位信息（新）")
	private String bedInfoNew;

	/**
	 * Long ids are written to JSON as strings so that clients parsing numbers as doubles do not
	 * lose digits of large identifiers.
	 */
	@ApiModelProperty(value = "房间")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;

	@ApiModelProperty(value = "学生主键")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;

	/**
	 * These are Integer wrappers, so the three status counts stay null until something sets them.
	 */
	@ApiModelProperty(value = "未提交")
	private Integer noneNum;

	@ApiModelProperty(value = "已提交")
	private Integer applyNum;

	@ApiModelProperty(value = "退宿")
	private Integer checkoutNum;


	@ApiModelProperty("所属楼宇集合")
	private List<Areas> buildingList;

	/**
	 * This field is already a String, so the serializer annotation leaves its JSON output as the
	 * plain text value.
	 */
	@ApiModelProperty("区域id")
	@JsonSerialize(using = ToStringSerializer.class)
	private String areaId;

	@ApiModelProperty("楼层id")
	@JsonSerialize(using = ToStringSerializer.class)
	private String floorId;

	@ApiModelProperty("院系id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;

	@ApiModelProperty("专业id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;

	@ApiModelProperty("班级id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;


	/**
	 * This overrides the Lombok getter: the stored campusParkName is ignored and the value is
	 * rebuilt from campusName and parkName on each call, so Jackson output follows those two
	 * fields.
	 */
	public String getCampusParkName() {
		return ResouceNameUtil.getCampusParkName(campusName,parkName);
	}

	/**
	 * The same pattern applies to the bed location, passing the building, unit, floor, room and
	 * bed names in that order; the older bedInfo field is stored separately and not derived.
	 */
	public String getBedInfoNew() {
		return ResouceNameUtil.getBuildingUnitFloorRoomBedName(buildingName,unitName,floorName,roomName,bedName);
	}

	/**
	 * Lists only the fields declared here, not the inherited entity columns, and reads the two
	 * combined names through their computed getters.
	 */
	@Override
	public String toString() {
		return "GraduateCheckoutVO(queryKey=" + this.getQueryKey() + ", studentName=" + this.getStudentName() + ", studentNo=" + this.getStudentNo() + ", sex=" + this.getSex() + ", bedInfo=" + this.getBedInfo() + ", deptName=" + this.getDeptName() + ", majorName=" + this.getMajorName() + ", className=" + this.getClassName() + ", campusName=" + this.getCampusName() + ", parkName=" + this.getParkName() + ", buildingName=" + this.getBuildingName() + ", unitName=" + this.getUnitName() + ", floorName=" + this.getFloorName() + ", roomName=" + this.getRoomName() + ", bedName=" + this.getBedName() + ", campusParkName=" + this.getCampusParkName() + ", bedInfoNew=" + this.getBedInfoNew() + ", roomId=" + this.getRoomId() + ", studentId=" + this.getStudentId() + ", noneNum=" + this.getNoneNum() + ", applyNum=" + this.getApplyNum() + ", checkoutNum=" + this.getCheckoutNum() + ", buildingList=" + this.getBuildingList() + ", areaId=" + this.getAreaId() + ", floorId=" + this.getFloorId() + ", deptId=" + this.getDeptId() + ", majorId=" + this.getMajorId() + ", classId=" + this.getClassId() + ")";
	}
}
