/*
 * Extends the inspection-week entity with extra display and filter fields, such as location names,
 * college, major, class and bed columns, for API input and output. Lombok generates the accessors,
 * and equals/hashCode also compare the inherited entity fields. Each Long ID field annotated below
 * is written to JSON as a string.
 */
package com.drarara.dormDaily.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.dormDaily.entity.InspectionWeek;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 宿舍卫生检查周次表 视图实体类
 */
@Data
@ApiModel(value = "InspectionWeekVO对象", description = "宿舍卫生检查周次表")
@EqualsAndHashCode(callSuper = true)
public class InspectionWeekVO extends InspectionWeek {
	private static final long serialVersionUID = 1L;
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	@ApiModelProperty(value = "检查结果")
	private String checkResultValue;
	/**
	 * ToStringSerializer writes the ID as a JSON string, so 1234567890123456789 becomes
	 * "1234567890123456789" and JavaScript clients do not round it beyond 2^53.
	 */
	@ApiModelProperty(value = "区域ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long areaId;
	@ApiModelProperty(value = "床位名称")
	private String bedName;
	@ApiModelProperty(value = "房间名称")
	private String roomName;
	@ApiModelProperty(value = "楼层ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long floorId;
	@ApiModelProperty(value = "楼层名称")
	private String floorName;
	@ApiModelProperty(value = "单元名称")
	private String unitName;
	@ApiModelProperty(value = "楼宇名称")
	private String buildingName;
	@ApiModelProperty(value = "园区")
	private String parkName;
	@ApiModelProperty(value = "校区")
	private String campusName;
	/**
	 * checkDeptId and deptId are separate fields with the same label, and both are serialized as
	 * strings.
	 */
	@ApiModelProperty(value = "学院id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long checkDeptId;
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
	/**
	 * The elements of this list have no ToStringSerializer, so they are written as plain JSON
	 * numbers, unlike the single classId.
	 */
	@ApiModelProperty(value = "班级")
	private List<Long> classLongIds;
	@ApiModelProperty(value = "班级ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;
	@ApiModelProperty(value = "班级")
	private String className;
	@ApiModelProperty(value = "姓名")
	private String studentName;
	@ApiModelProperty(value = "学年")
	private String schoolYearName;
	@ApiModelProperty(value = "宿舍")
	private String dorm;
	@ApiModelProperty(value = "校区园区")
	private String campusPark;
	/**
	 * The four bed values are fixed, separate columns, from bed1 to bed4, apart from bedName.
	 */
	@ApiModelProperty(value = "床位01")
	private String bed1;
	@ApiModelProperty(value = "床位02")
	private String bed2;
	@ApiModelProperty(value = "床位03")
	private String bed3;
	@ApiModelProperty(value = "床位04")
	private String bed4;

}
