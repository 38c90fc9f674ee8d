/*
 * Carries a dormitory discipline record to and from the API. It extends the DisciplineRoom entity
 * with display names, location and class-hierarchy ids, filters such as time range and keyword,
 * and paging values. Lombok @Data generates accessors for every field except campusParkName and
 * roomInfoNew. Their hand-written getters build those values through ResouceNameUtil from the
 * separate name fields, so campusName, parkName, buildingName, unitName, floorName and roomName
 * must be filled first.
 */
package com.drarara.dormDaily.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.dormDaily.entity.DisciplineRoom;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;
import java.util.Map;

/**
 * Lombok generates getters, setters and toString; equals and hashCode also cover the inherited
 * DisciplineRoom fields because callSuper is true.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "DisciplineRoomVO对象", description = "宿舍违纪表")
public class DisciplineRoomVO extends DisciplineRoom {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	@ApiModelProperty(value = "学年")
	private String schoolYearName;
	@ApiModelProperty(value = "学年")
	private String schoolYearValue;
	@ApiModelProperty(value = "学生姓名")
	private String studentName;
	@ApiModelProperty(value = "学生学号")
	private String studentNo;
	@ApiModelProperty(value = "房间名称")
	private String roomInfo;
	@ApiModelProperty(value = "违纪对象")
	private String disciplineStu;
	@ApiModelProperty(value = "违纪对象")
	private String disciplineObj;
	@ApiModelProperty(value = "违纪事项名称")
	private String itemName;
	@ApiModelProperty(value = "登记人姓名")
	private String createUserName;
	/**
	 * Long ids in this class are written to JSON as strings, so JavaScript clients do not round
	 * ids above 2^53 when parsing them as numbers.
	 */
	@ApiModelProperty(value = "区域Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long areaId;
	@ApiModelProperty(value = "楼层Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long floorId;
	@ApiModelProperty(value = "楼层Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;
	@ApiModelProperty(value = "违纪时间")
	private String strTime;
	@ApiModelProperty(value = "班级名称list")
	private List<Map<String, Object>> classList;
	@ApiModelProperty(value = "学院id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long checkDeptId;
	@ApiModelProperty(value = "学院id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;
	@ApiModelProperty(value = "专业id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;
	@ApiModelProperty(value = "班级id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;
	@ApiModelProperty(value = "班级")
	private List<Long> classLongIds;
	@ApiModelProperty(value = "违纪次数")
	private String disciplineNum;
	/**
	 * size and current hold page size and page number as request inputs; being Integer wrappers
	 * with no default, both stay null when the caller sends none.
	 */
	@ApiModelProperty(value = "分页")
	private Integer size;
	@ApiModelProperty(value = "分页")
	private Integer current;
	@ApiModelProperty(value = "违纪学生id")
	private String studentIds;
	@ApiModelProperty(value = "违纪时间")
	private String startTime;
	@ApiModelProperty(value = "违纪时间")
	private String endTime;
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
	@ApiModelProperty(value = "校区园区")
	private String campusParkName;
	@ApiModelProperty(value = "房间信息（新）")
	private String roomInfoNew;
	@ApiModelProperty(value = "违纪查询时间")
	private String checkTime;
	@ApiModelProperty(value = "院系")
	private String deptName;
	@ApiModelProperty(value = "专业")
	private String majorName;
	@ApiModelProperty(value = "班级")
	private String className;
	@ApiModelProperty(value = "年级")
	private String grade;
	@ApiModelProperty(value = "辅导员工号")
	private String teacherNo;
	@ApiModelProperty(value = "辅导员姓名")
	private String teacherName;
	@ApiModelProperty(value = "辅导员电话")
	private String teacherPhone;
	@ApiModelProperty(value = "辅导员查询")
	private String queryTeaKey;
	@ApiModelProperty(value = "楼宇")
	private List<Long> buildingIds;
	/**
	 * Because this getter is written by hand, Lombok does not generate one; any value stored
	 * through setCampusParkName is ignored and the name is recomputed on each call from campusName
	 * and parkName.
	 */
	public String getCampusParkName() {
		return ResouceNameUtil.getCampusParkName(campusName, parkName);
	}

	/**
	 * Same pattern as above: the stored roomInfoNew is ignored and the label is rebuilt from the
	 * building, unit, floor and room names on every call.
	 */
	public String getRoomInfoNew() {
		return ResouceNameUtil.getBuildingUnitFloorRoomName(buildingName, unitName, floorName, roomName);
	}
}
