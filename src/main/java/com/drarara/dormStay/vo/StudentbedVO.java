/*
 * Holds one student-bed row together with student, class, location and filter data, and is used
 * both as a request parameter object and as a JSON response. Lombok generates the accessors, and
 * equality combines the inherited entity fields with the fields declared here. Two hand-written
 * getters build display labels from the stored campus, park, building, unit, floor, room and bed
 * names, so those names must be set before serialization. Long identifiers are written to JSON as
 * strings.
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
 * studentbed 表显示实体类
 *
 */
@Data
@ApiModel(value = "StudentbedVO对象", description = "StudentbedVO对象")
@EqualsAndHashCode(callSuper = true)
public class StudentbedVO extends Studentbed {
	/**
	 * An explicit version keeps the serialized form's identifier fixed instead of letting the JVM
	 * derive one from the class structure.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Because this method exists, Lombok generates no getter for the campusParkName field. Callers
	 * and JSON therefore always get the label built from campusName and parkName, and a value
	 * passed to setCampusParkName is stored but never returned here.
	 */
	public String getCampusParkName() {
		return ResouceNameUtil.getCampusParkName(campusName, parkName);
	}
	/**
	 * This also replaces the generated getter for bedInfoNew. It reads the five location name
	 * fields below at call time, so the label follows their current values.
	 */
	public String getBedInfoNew(){
		return ResouceNameUtil.getBuildingUnitFloorRoomBedName(buildingName,unitName,floorName,roomName,bedName);
	}

	@ApiModelProperty(value = "学生信息")
	private String studentInfo;

	@ApiModelProperty(value = "学生姓名")
	private String studentName;

	@ApiModelProperty(value = "学生学号")
	private String studentNo;

	@ApiModelProperty(value = "学生性别")
	private String studentSex;

	@ApiModelProperty(value = "学生性别")
	private String sex;

	/**
	 * ToStringSerializer on a String writes the same text as plain serialization, so for this
	 * field the annotation changes nothing.
	 */
	@ApiModelProperty(value = "区域id")
	@JsonSerialize(using = ToStringSerializer.class)
	private String areaId;

	/**
	 * A Long is written as a JSON string so that ids above 2^53, such as 9007199254740993, stay
	 * exact for JavaScript clients that parse numbers as doubles.
	 */
	@ApiModelProperty(value = "校区id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long campusId;

	@ApiModelProperty(value = "园区id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long parkId;

	@ApiModelProperty(value = "楼宇id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long buildingId;

	@ApiModelProperty(value = "单元id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long unitId;

	@ApiModelProperty(value = "楼层id")
	@JsonSerialize(using = ToStringSerializer.class)
	private String floorId;

	@ApiModelProperty(value = "房间id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;

	@ApiModelProperty(value = "房间性别")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomSex;
	@ApiModelProperty(value = "床位信息")
	private String bedInfo;
	@ApiModelProperty(value = "床位信息")
	private String roomInfo;

	@ApiModelProperty(value = "快捷查询")
	private String queryKey;

	@ApiModelProperty(value = "院系id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;

	@ApiModelProperty(value = "专业id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;

	/**
	 * Although this is an Integer, the serializer makes it appear in JSON as a string, for example
	 * "3" rather than 3.
	 */
	@ApiModelProperty(value = "所属年级")
	@JsonSerialize(using = ToStringSerializer.class)
	private Integer grade;

	@ApiModelProperty(value = "毕业届别")
	@JsonSerialize(using = ToStringSerializer.class)
	private String graduate;

	@ApiModelProperty(value = "班级id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;


	@ApiModelProperty(value = "院系名称")
	private String deptName;

	@ApiModelProperty(value = "专业名称")
	private String majorName;

	@ApiModelProperty(value = "班级名称")
	private String className;
	/**
	 * The fully qualified name avoids a clash with java.lang.Class, which every Java file imports
	 * implicitly.
	 */
	@ApiModelProperty(value = "班级list")
	private List<com.drarara.basedata.entity.Class> classList;

	@ApiModelProperty(value = "房间价格")
	private String roomCost;

	@ApiModelProperty(value = "楼栋编码")
	private String buildingCode;

	@ApiModelProperty(value = "房间编码")
	private String roomCode;

	@ApiModelProperty(value = "床位数")
	private String bedNum;

	/**
	 * Holds several department ids for filtering and is kept separate from the single deptId
	 * above.
	 */
	@ApiModelProperty(value = "学院")
	private List<Long> deptIds;

	@ApiModelProperty(value = "性别")
	private String sexValue;

	@ApiModelProperty(value = "民族")
	private String nationValue;
	@ApiModelProperty(value = "民族")
	private String nation;

	@ApiModelProperty(value = "辅导员")
	private String InstructorName;

	@ApiModelProperty(value = "房间床位数")
	private String roomBeds;

	@ApiModelProperty(value = "是否有人")
	private String isEmpty;

	@ApiModelProperty(value = "房间电控号")
	private String roomVerify;

	@ApiModelProperty(value = "房间是否开启电控联动")
	private String isVerify;

	@ApiModelProperty(value = "房间收费标准")
	private String costValue;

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

	@ApiModelProperty(value = "学制")
	private String educationalSystem;

	@ApiModelProperty(value = "学制")
	private String educationalSystemName;

	@ApiModelProperty(value = "学生类别")
	private String studentType;

	@ApiModelProperty(value = "毕业日期")
	private String expectedGraduationDate;

	@ApiModelProperty(value = "培养层次")
	private String trainingLevel;

	@ApiModelProperty(value = "培养层次")
	private String trainingLevelName;

	/**
	 * The string form here and stuList below are independent fields. This class does not convert
	 * between them, so a reader must use whichever one the caller filled.
	 */
	@ApiModelProperty(value = "学生主键集合")
	private String studentIds;

	@ApiModelProperty(value = "学生主键集合")
	private List<Long> stuList;

	/**
	 * Each location level has both a string form here and a List<Long> form further down, and the
	 * two are independent in the same way.
	 */
	@ApiModelProperty(value = "校区集合")
	private String campusIds;

	@ApiModelProperty(value = "园区集合")
	private String parkIds;

	@ApiModelProperty(value = "楼宇集合")
	private String buildingIds;

	@ApiModelProperty(value = "单元集合")
	private String unitIds;

	@ApiModelProperty(value = "楼层集合")
	private String floorIds;

	@ApiModelProperty(value = "房间集合")
	private String roomIds;

	@ApiModelProperty(value = "床位集合")
	private String bedIds;

	@ApiModelProperty(value = "校区集合")
	private List<Long> campusList;

	@ApiModelProperty(value = "园区集合")
	private List<Long> parkList;

	@ApiModelProperty(value = "楼宇集合")
	private List<Long> buildingList;

	@ApiModelProperty(value = "单元集合")
	private List<Long> unitList;

	@ApiModelProperty(value = "楼层集合")
	private List<Long> floorList;

	@ApiModelProperty(value = "房间集合")
	private List<Long> roomList;

	@ApiModelProperty(value = "床位集合")
	private List<Long> bedList;

	@ApiModelProperty(value = "异常标记类型")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long typeId;

	@ApiModelProperty(value = "异常标记类型")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long recordType;

	@ApiModelProperty(value = "异常标记类型名称")
	private String typeName;

	@ApiModelProperty(value = "学生照片")
	private String studentPhoto;

	@ApiModelProperty(value = "学生联系方式")
	private String phone;
	/**
	 * Values set through the setter land here, but reads go through getCampusParkName above.
	 */
	@ApiModelProperty(value = "校区园区")
	private String campusParkName;
	/**
	 * Reads go through getBedInfoNew above, so a value stored here is never what the getter
	 * returns.
	 */
	@ApiModelProperty(value = "床位信息（新）")
	private String bedInfoNew;

	@ApiModelProperty(value = "房间标记")
	private String roomSign;

	@ApiModelProperty(value = "预警类型")
	private String alarmType;

	@ApiModelProperty(value = "预警等级")
	private String alarmLevel;

	/**
	 * This is a String flag holding "1" or "0", not a boolean, so comparisons must use those text
	 * values.
	 */
	@ApiModelProperty(value = "是否入住  1是 0否")
	private String isCheckIn;

	/**
	 * adjustTempId and adjustTempAddId are separate Long ids, and each is written to JSON as a
	 * string.
	 */
	@ApiModelProperty(value = "批量调速临时主键")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long adjustTempId;

	@ApiModelProperty(value = "批量调速临时主键")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long adjustTempAddId;

	@ApiModelProperty(value = "查询时间")
	private String queryTime;

	@ApiModelProperty(value = "1 选中  0未选中")
	private String isCheck;

	/**
	 * Ids from the external system get the same string serialization to keep large values exact.
	 */
	@ApiModelProperty(value = "大华学生ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long dahuaStuId;

	@ApiModelProperty(value = "大华房间ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long dahuaRoomId;

	/**
	 * isLeave and isqj further down are distinct fields with their own accessors, and setting one
	 * leaves the other unchanged.
	 */
	@ApiModelProperty(value = "是否请假")
	private String isLeave;

	@ApiModelProperty(value = "调宿原因")
	private String adjustReason;

	@ApiModelProperty(value = "入住原因")
	private String checkInReason;

	@ApiModelProperty(value = "辅导员")
	private String fdyName;

	@ApiModelProperty(value = "班主任")
	private String bzrName;


	@ApiModelProperty(value = "过滤SQL")
	private String sql;

	@ApiModelProperty(value = "主键集合")
	private String ids;

	@ApiModelProperty(value = "是否请假")
	private String isqj;

	@ApiModelProperty(value = "学生状态")
	private String studentStatus;

	/**
	 * This is a plain String with no serializer annotation, so it is written to JSON exactly as
	 * stored.
	 */
	@ApiModelProperty(value = "证件号")
	private String idCard;
}
