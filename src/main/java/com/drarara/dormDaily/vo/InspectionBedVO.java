/*
 * Carries one bed hygiene inspection record for display and querying, on top of the fields
 * inherited from InspectionBed. It adds place names, student and organisation details, score
 * fields and query filters such as the time range. Lombok @Data generates the accessors, except
 * for two hand-written getters. Those getters rebuild campusParkName and bedInfoNew from the
 * separate name fields on each read.
 */
package com.drarara.dormDaily.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.dormDaily.entity.InspectionBed;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 床位卫生检查部分Vo类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "InspectionBedVO对象", description = "床位卫生检查")

public class InspectionBedVO extends InspectionBed {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "宿舍全称")
	private String roomNameFull;

	@ApiModelProperty("快捷查询")
	private String queryKey;

	/**
	 * Holds the per-student deduction details under this bed.
	 */
	@ApiModelProperty("床位扣分详情")
	private List<InspectionStudentVO> inspectionStudent;

	@ApiModelProperty("床位学生信息")
	private StudentDTO student;

	@ApiModelProperty("住宿信息")
	private String bedInfo;

	@ApiModelProperty("床位名称")
	private String bedName;
	@ApiModelProperty("院系名称")
	private String deptName;
	@ApiModelProperty("专业名称")
	private String majorName;
	@ApiModelProperty("年级")
	private String grade;
	@ApiModelProperty("班级名称")
	private String className;
	@ApiModelProperty("学生学号")
	private String studentNo;
	@ApiModelProperty("学生姓名")
	private String studentName;
	/**
	 * Start and end of the query time range, kept as strings rather than date types.
	 */
	@ApiModelProperty("查询开始时间")
	private String startTime;
	@ApiModelProperty("查询结束时间")
	private String endTime;
	@ApiModelProperty("得分")
	private Integer score;
	/**
	 * Serialized as a JSON string, which keeps large Long ids exact for clients that parse numbers
	 * as doubles.
	 */
	@ApiModelProperty("床位主键")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long bedId;
	@ApiModelProperty("学生主键")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;
	@ApiModelProperty("得分等级")
	private String pointsLevelName;
	@ApiModelProperty("区域id")
	@JsonSerialize(using = ToStringSerializer.class)
	private String areaId;
	@ApiModelProperty("楼层id")
	@JsonSerialize(using = ToStringSerializer.class)
	private String floorId;
	@ApiModelProperty("房间id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;
	@ApiModelProperty("检查人姓名")
	private String checkUserName;
	@ApiModelProperty("检查时间")
	private String checkTime;
	@ApiModelProperty("房间扣分")
	private Integer deductPointsRoom;
	@ApiModelProperty("校区园区")
	private String campusParkName;
	@ApiModelProperty("床位信息（新）")
	private String bedInfoNew;
	@ApiModelProperty("校区")
	private String campusName;
	@ApiModelProperty("园区")
	private String parkName;

	@ApiModelProperty("楼宇")
	private String buildingName;

	@ApiModelProperty("单元")
	private String unitName;

	@ApiModelProperty("楼层")
	private String floorName;

	@ApiModelProperty("房间名称")
	private String roomName;
	@ApiModelProperty("学院Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty("专业id")
	private Long majorId;
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty("班级id")
	private Long classId;

	@ApiModelProperty("权限过滤")
	private String sql;

	/**
	 * Replaces the Lombok getter, so the stored campusParkName field is not what is returned. The
	 * value is composed from campusName and parkName on each call, and a value given to the setter
	 * is not read back here.
	 */
	public String getCampusParkName() {
		return ResouceNameUtil.getCampusParkName(campusName,parkName);
	}
	/**
	 * Likewise builds the bed label from the building, unit, floor, room and bed names on each
	 * call, ignoring the stored bedInfoNew field.
	 */
	public String getBedInfoNew(){
		return ResouceNameUtil.getBuildingUnitFloorRoomBedName(buildingName,unitName,floorName,roomName,bedName);
	}
}
