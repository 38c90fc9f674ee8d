/*
 * Carries one unusual record to and from the API, adding the student's identity, organisation,
 * dormitory location, reviewer notes and query filters to the fields inherited from
 * ItoryUnusualRecord. Lombok generates accessors, and equality also compares the inherited fields.
 * Two getters are written by hand, so their values are built from the name fields at each call
 * rather than read from their own fields. Numeric ids are written to JSON as strings, and the two
 * edit times use a fixed date-time pattern.
 */
package com.drarara.dormItory.student.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.dormItory.student.entity.ItoryUnusualRecord;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 异常数据视图实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ItoryUnusualRecordVO对象", description = "异常数据")
public class ItoryUnusualRecordVO extends ItoryUnusualRecord {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	@ApiModelProperty(value = "主键集合")
	private String ids;

	@ApiModelProperty(value = "异常状态")
	private String unusualTypeName;

	@ApiModelProperty(value = "姓名")
	private String studentName;

	@ApiModelProperty(value = "性别")
	private String sex;

	@ApiModelProperty(value = "年级")
	private String grade;

	@ApiModelProperty(value = "学号")
	private String studentNo;

	@ApiModelProperty(value = "学院")
	private String deptName;

	@ApiModelProperty(value = "专业")
	private String majorName;

	@ApiModelProperty(value = "班级")
	private String className;

	@ApiModelProperty(value = "开始时间")
	private String startTime;

	@ApiModelProperty(value = "结束时间")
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

	@ApiModelProperty(value = "床位")
	private String bedName;

	/**
	 * Lombok skips a getter it finds already written, so this one is used instead. It rebuilds the
	 * value from campusName and parkName on every call, and anything passed to setCampusParkName
	 * never comes back out of it.
	 */
	public String getCampusParkName() {
		return ResouceNameUtil.getCampusParkName(this.campusName,this.parkName);
	}

	/**
	 * Filled only through its generated setter, because the getter above derives the value and
	 * ignores this field.
	 */
	@ApiModelProperty(value = "校区园区")
	private String campusParkName;

	/**
	 * Joins the building, unit, floor, room and bed names through ResouceNameUtil each time it is
	 * called. As above, bedInfoNew is never read back, so the result always follows the five name
	 * fields.
	 */
	public String getBedInfoNew() {
		return ResouceNameUtil.getBuildingUnitFloorRoomBedName(this.buildingName,this.unitName,this.floorName,this.roomName,this.bedName);
	}
	@ApiModelProperty(value = "床位信息（新）")
	private String bedInfoNew;

	/**
	 * ToStringSerializer writes the Long as a JSON string, so 1234567890123456789 goes out as
	 * "1234567890123456789". JavaScript numbers lose precision above 2^53, and the string form
	 * keeps every digit. The same holds for the other id fields below.
	 */
	@ApiModelProperty(value = "院系id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;

	@ApiModelProperty(value = "校区id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long campusId;

	@ApiModelProperty(value = "区域id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long areaId;

	@ApiModelProperty(value = "楼层id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long floorId;

	@ApiModelProperty(value = "房间id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;

	@ApiModelProperty(value = "专业id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;

	@ApiModelProperty(value = "班级id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;

	@ApiModelProperty(value = "备注")
	private String remark;

	@ApiModelProperty(value = "预警等级")
	private String alarmLevel;


	/**
	 * DateTimeFormat parses this field from request parameters, and JsonFormat formats it in JSON
	 * bodies. Both use the same pattern, so one text form of the time works in either place.
	 */
	@DateTimeFormat(
		pattern = "yyyy-MM-dd HH:mm:ss"
	)
	@ApiModelProperty("辅导员修改时间")
	@JsonFormat(
		pattern = "yyyy-MM-dd HH:mm:ss"
	)
	private Date tutorEditTime;

	@ApiModelProperty(value = "辅导员备注")
	private String tutorRemark;

	@DateTimeFormat(
		pattern = "yyyy-MM-dd HH:mm:ss"
	)
	@ApiModelProperty("资源管理员修改时间")
	@JsonFormat(
		pattern = "yyyy-MM-dd HH:mm:ss"
	)
	private Date resEditTime;

	@ApiModelProperty(value = "资源管理员备注")
	private String resRemark;

	@ApiModelProperty(value = "时间查询")
	private String queryTime;

	@ApiModelProperty(value = "时间查询")
	private String photoUrl;

	@ApiModelProperty(value = "数据过滤")
	private String sql;



	@ApiModelProperty(value = "学生姓名")
	private String stuName;

	@ApiModelProperty(value = "请假类型")
	private String typeName;

	@ApiModelProperty(value = "请假类型编码")
	private String typeCode;
}
