/*
 * Carries a graduate checkout record to API clients together with display-only student,
 * organisation and dormitory-location fields, query filters and per-status counts. Lombok
 * generates the accessors, equality also compares the inherited record fields, and two getters
 * derive combined location labels from the separate name fields instead of returning stored
 * values.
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
 * 毕业生退宿申请表视图实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "GraduateCheckoutVO对象", description = "毕业生退宿申请表")
public class GraduateCheckoutVO extends GraduateCheckout {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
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
	@ApiModelProperty(value = "专业名称")
	private String majorName;
	@ApiModelProperty(value = "班级名称")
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
	 * Long ids are written to JSON as strings so that JavaScript clients, whose numbers are exact
	 * only up to 2^53, do not lose digits.
	 */
	@ApiModelProperty(value = "房间")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;
	@ApiModelProperty(value = "学生主键")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;
	/**
	 * The count fields are boxed Integers, so they serialize as null rather than 0 when never set.
	 */
	@ApiModelProperty(value = "未提交")
	private Integer noneNum;
	@ApiModelProperty(value = "已提交")
	private Integer applyNum;
	@ApiModelProperty(value = "退宿")
	private Integer checkoutNum;
	@ApiModelProperty(value = "所属楼宇集合")
	private List<Areas> buildingList;
	@ApiModelProperty(value = "区域id")
	@JsonSerialize(using = ToStringSerializer.class)
	private String areaId;
	@ApiModelProperty(value = "楼层id")
	@JsonSerialize(using = ToStringSerializer.class)
	private String floorId;
	@ApiModelProperty(value = "院系id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;
	@ApiModelProperty(value = "专业id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;
	@ApiModelProperty(value = "班级id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;
	@ApiModelProperty(value = "年级")
	private String grade;
	@ApiModelProperty(value = "入学日期")
	private String enrollmentDate;
	@ApiModelProperty(value = "毕业年份")
	private String expectedGraduationDate;
	@ApiModelProperty(value = "学生状态")
	private String stuStatus;
	@ApiModelProperty(value = "培养层次")
	private String trainingLevel;

	/**
	 * Because this method exists, Lombok does not generate its own getter for this field, so a
	 * value passed to the generated setter is not returned. The label is rebuilt from campusName
	 * and parkName on every call, including during JSON serialization.
	 */
	public String getCampusParkName() {
		return ResouceNameUtil.getCampusParkName(campusName, parkName);
	}

	/**
	 * Likewise recomputed on every read from the five building-to-bed name parts. The separately
	 * stored bedInfo field is not used here.
	 */
	public String getBedInfoNew() {
		return ResouceNameUtil.getBuildingUnitFloorRoomBedName(buildingName, unitName, floorName, roomName, bedName);
	}

}
