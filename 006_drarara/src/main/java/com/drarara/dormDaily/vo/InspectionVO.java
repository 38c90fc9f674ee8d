/*
 * Carries hygiene inspection data between the web layer and queries. It extends the Inspection
 * entity with location and department display names, filter inputs such as time range, score
 * bounds, class ids and paging, and nested bed and room deduction lists. Lombok generates the
 * accessors, an equals and hashCode that include the parent's fields, and toString. Two getters
 * are written by hand, so the combined campus-park label and the combined room label are always
 * derived from the separate name fields and never read from their own fields.
 */
package com.drarara.dormDaily.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.dormDaily.entity.Inspection;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;
import java.util.Map;

/**
 * InspectionVO对象
 */
@ApiModel(value = "InspectionVO对象", description = "卫生检查")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class InspectionVO extends Inspection {
	private static final long serialVersionUID = 1L;
	@ApiModelProperty("快捷查询")
	private String queryKey;
	@ApiModelProperty("房间信息")
	private String roomInfo;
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
	@ApiModelProperty("房间")
	private String roomName;
	@ApiModelProperty("院系")
	private String deptName;
	@ApiModelProperty("及格情况")
	private String passInfo;
	@ApiModelProperty("得分")
	private Integer score;
	/**
	 * Long ids in this class are written to JSON as strings through ToStringSerializer. JavaScript
	 * clients lose integer precision above 2^53, so the string form lets them receive the exact
	 * value.
	 */
	@ApiModelProperty("班级Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;
	@ApiModelProperty("班级Ids")
	private String classIds;
	@ApiModelProperty("班级Ids")
	private List classIdList;
	@ApiModelProperty("班级名称")
	private String className;

	@ApiModelProperty("宿舍检查Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long inspectionId;

	@ApiModelProperty("总得分")
	private Integer totalPoint;

	/**
	 * The field is already a String, so ToStringSerializer writes the same text it would without
	 * the annotation.
	 */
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
	private String selectTime;
	@ApiModelProperty("检查月份")
	private String checkMonth;
	@ApiModelProperty("床位检查列表")
	private List<InspectionBedVO> listBed;
	@ApiModelProperty("房间扣分详情")
	private List<InspectionRoomVO> listInspectionRoom;
	@ApiModelProperty("检查结果")
	private String level;
	@ApiModelProperty("检查结果查询回传")
	private String levelValue;
	@ApiModelProperty("检查结果查询最小分值")
	private Integer levelMin;
	@ApiModelProperty("检查结果查询最大分值")
	private Integer levelMax;
	@ApiModelProperty("查询开始时间")
	private String startTime;
	@ApiModelProperty("查询结束时间")
	private String endTime;
	@ApiModelProperty("辅导员带班情况")
	private List<com.drarara.basedata.entity.Class> classList;
	@ApiModelProperty("学号/姓名")
	private String studentInfo;
	@ApiModelProperty("性别")
	private String sex;
	@ApiModelProperty("排序")
	private String byOrder;
	@ApiModelProperty("分数段")
	private String scoreLevel;
	@ApiModelProperty("分数段")
	private List<Map> scoreList;
	@ApiModelProperty("学生id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;
	@ApiModelProperty("学院id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long checkDeptId;
	@ApiModelProperty("日期")
	private String date;
	@ApiModelProperty("班级")
	private List<Long> classLongIds;
	@ApiModelProperty("公共区域扣分明细")
	private List<InspectionRoomVO> inspectionRoom;
	@ApiModelProperty("个人")
	private List<InspectionBedVO> inspectionBed;
	@ApiModelProperty("扣分类型")
	private List<String> itemList;
	@ApiModelProperty("扣分类型")
	private String items;
	@ApiModelProperty("得分等级")
	private String pointsLevelName;
	@ApiModelProperty("姓名")
	private String studentName;
	@ApiModelProperty("学号")
	private String studentNo;
	/**
	 * Both paging values are Integer rather than int, so they stay null when a request leaves them
	 * out.
	 */
	@ApiModelProperty("分页")
	private Integer size;
	@ApiModelProperty("分页")
	private Integer current;
	@ApiModelProperty("校区园区")
	private String campusParkName;
	@ApiModelProperty("房间信息（新）")
	private String roomInfoNew;

	@ApiModelProperty("检查人学工号")
	private String teacherNo;
	@ApiModelProperty("检查人主键")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long userId;
	@ApiModelProperty("权限过滤")
	private String sql;

	/**
	 * Replaces the Lombok getter, so the campusParkName field itself is never read. Each call
	 * recomputes the label from campusName and parkName through ResouceNameUtil. Jackson
	 * serializes through getters, so JSON carries this computed value and follows any later change
	 * to either part.
	 */
	public String getCampusParkName() {
		return ResouceNameUtil.getCampusParkName(this.campusName, this.parkName);
	}

	/**
	 * Likewise replaces the Lombok getter for roomInfoNew, joining the building, unit, floor and
	 * room names in that order on each call. A value stored with setRoomInfoNew is ignored here.
	 */
	public String getRoomInfoNew() {
		return ResouceNameUtil.getBuildingUnitFloorRoomName(this.buildingName, this.unitName, this.floorName, this.roomName);
	}
}
