/*
 * View object that extends the Studentbed entity with display and query properties: student
 * details, the building, unit, floor, room and bed, the department, major and class, and list
 * filters. Lombok @Data generates accessors for every field that has no hand-written one, and
 * @EqualsAndHashCode(callSuper = true) makes equality include the inherited Studentbed fields. Two
 * getters build their values from name fields instead of returning the stored ones.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.dormStay.entity.Studentbed;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * VO实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "StudentbedVO对象", description = "StudentbedVO对象")
public class StudentbedVO extends Studentbed {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("学生信息")
	private String studentInfo;

	@ApiModelProperty("学生姓名")
	private String studentName;

	@ApiModelProperty("学生学号")
	private String studentNo;

	@ApiModelProperty("学生性别")
	private String studentSex;

	/**
	 * ToStringSerializer writes these ids as JSON strings, so a long id such as
	 * 1234567890123456789 reaches JavaScript clients without the rounding that numbers above 2^53
	 * suffer.
	 */
	@ApiModelProperty("区域id")
	@JsonSerialize(using = ToStringSerializer.class)
	private String areaId;

	@ApiModelProperty("楼宇id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long buildingId;

	@ApiModelProperty("单元id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long unitId;

	@ApiModelProperty("楼层id")
	@JsonSerialize(using = ToStringSerializer.class)
	private String floorId;

	@ApiModelProperty("房间id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;

	@ApiModelProperty("房间性别")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomSex;

	@ApiModelProperty("床位信息")
	private String bedInfo;

	@ApiModelProperty("快捷查询")
	private String queryKey;

	@ApiModelProperty("院系id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;

	@ApiModelProperty("专业id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;

	/**
	 * The grade is also emitted as a string, so 2021 appears as "2021" in JSON.
	 */
	@ApiModelProperty("所属年级")
	@JsonSerialize(using = ToStringSerializer.class)
	private Integer grade;

	@ApiModelProperty("班级id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;

	@ApiModelProperty("院系名称")
	private String deptName;

	@ApiModelProperty("专业名称")
	private String majorName;

	@ApiModelProperty("班级名称")
	private String className;

	@ApiModelProperty("班级list")
	private List<com.drarara.basedata.entity.Class> classList;

	@ApiModelProperty("房间价格")
	private String roomCost;

	@ApiModelProperty("床位数")
	private String bedNum;

	@ApiModelProperty("学院")
	private List<Long> deptIds;

	@ApiModelProperty("性别")
	private String sexValue;

	@ApiModelProperty("民族")
	private String nationValue;

	@ApiModelProperty("民族")
	private String nation;

	@ApiModelProperty("辅导员")
	private String InstructorName;

	/**
	 * Primitive int, so an unset value reads as 0 rather than null.
	 */
	@ApiModelProperty("房间床位数")
	private int roomBeds;

	@ApiModelProperty("是否有人")
	private String isEmpty;

	@ApiModelProperty("房间电控号")
	private String roomVerify;

	@ApiModelProperty("房间是否开启电控联动")
	private String isVerify;

	@ApiModelProperty("房间收费标准")
	private String costValue;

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

	@ApiModelProperty("床位")
	private String bedName;

	@ApiModelProperty("学制")
	private String educationalSystem;

	@ApiModelProperty("学生类别")
	private String studentType;

	@ApiModelProperty("毕业日期")
	private String expectedGraduationDate;

	@ApiModelProperty("培养层次")
	private String trainingLevel;

	@ApiModelProperty("培养层次")
	private String trainingLevelName;

	/**
	 * The ids are kept both as one String and as a List; nothing in this class converts between
	 * the two forms, so callers must fill whichever one the consumer reads.
	 */
	@ApiModelProperty("学生主键集合")
	private String studentIds;

	@ApiModelProperty("学生主键集合")
	private List<Long> stuList;

	@ApiModelProperty("楼层集合")
	private String floorIds;

	@ApiModelProperty("房间集合")
	private String roomIds;

	@ApiModelProperty("床位集合")
	private String bedIds;

	@ApiModelProperty("楼层集合")
	private List<Long> floorList;

	@ApiModelProperty("房间集合")
	private List<Long> roomList;

	@ApiModelProperty("床位集合")
	private List<Long> bedList;

	@ApiModelProperty("异常标记类型")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long typeId;

	@ApiModelProperty("异常标记类型")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long recordType;

	@ApiModelProperty("异常标记类型名称")
	private String typeName;

	@ApiModelProperty("学生照片")
	private String studentPhoto;

	@ApiModelProperty("学生联系方式")
	private String phone;

	/**
	 * Because this getter is declared by hand, Lombok does not generate one for campusParkName.
	 * Reads and JSON output therefore always come from campusName and parkName, and a value set
	 * through setCampusParkName is never returned.
	 */
	public String getCampusParkName() {
		return  ResouceNameUtil.getCampusParkName(campusName,parkName);
	}

	/**
	 * Like getCampusParkName, this replaces the generated getter for bedInfoNew and builds the
	 * label from the five name fields on each call. Setting those names changes the result, while
	 * setBedInfoNew has no visible effect.
	 */
	public String getBedInfoNew() {
		return  ResouceNameUtil.getBuildingUnitFloorRoomBedName(buildingName,unitName,floorName,roomName,bedName);
	}

	@ApiModelProperty("校区园区")
	private String campusParkName;

	@ApiModelProperty("床位信息（新）")
	private String bedInfoNew;

	@ApiModelProperty("房间标记")
	private String roomSign;
}
