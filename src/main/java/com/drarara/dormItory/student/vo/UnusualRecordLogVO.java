/*
 * Extends the stored unusual-record log entity with fields for display and filtering: student
 * identity, organization and dormitory location IDs and names, a date range and a quick-search
 * key. Lombok generates the accessors, except for the two combined-name getters written here,
 * which build their value from the component name fields on each call.
 */
package com.drarara.dormItory.student.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.dormItory.student.entity.UnusualRecordLog;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Because callSuper is true, equality and hash code also cover the inherited entity fields, not
 * only the ones declared here.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "UnusualRecordLogVO对象", description = "异常数据修改日志")
public class UnusualRecordLogVO extends UnusualRecordLog {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("快捷查询关键字")
	private String queryKey;
	@ApiModelProperty("姓名")
	private String studentName;
	@ApiModelProperty("年级")
	private String grade;
	@ApiModelProperty("学号")
	private String studentNo;
	@ApiModelProperty("预警等级")
	private String alarmLevel;
	@ApiModelProperty("考勤状态")
	private String unusualType;
	@ApiModelProperty("修改人")
	private String createUserName;
	/**
	 * The same date-only pattern is used for binding request parameters and for JSON output, so
	 * any time of day is not part of the text form.
	 */
	@ApiModelProperty("统计日期")
	@DateTimeFormat(pattern="yyyy-MM-dd")
	@JsonFormat(pattern="yyyy-MM-dd")
	private Date unusualDay;
	/**
	 * Unlike unusualDay, this keeps seconds precision in both request binding and JSON.
	 */
	@ApiModelProperty("最后刷卡时间")
	@DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
	private Date unusualTime;
	/**
	 * Start and end are kept as raw strings, and nothing in this class parses or validates them.
	 */
	@ApiModelProperty("开始时间")
	private String startTime;
	@ApiModelProperty("结束时间")
	private String endTime;

	/**
	 * Each ID is written to JSON as a string, because JavaScript clients lose precision on 64-bit
	 * values above 2^53.
	 */
	@ApiModelProperty("院系id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;
	@ApiModelProperty("校区id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long campusId;
	@ApiModelProperty("区域id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long areaId;
	@ApiModelProperty("楼层id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long floorId;
	@ApiModelProperty("房间id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;
	@ApiModelProperty("专业id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;
	@ApiModelProperty("班级id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;

	/**
	 * These names are stored separately from the matching IDs above, and this class does nothing
	 * to keep the two in step.
	 */
	@ApiModelProperty("学院")
	private String deptName;
	@ApiModelProperty("专业")
	private String majorName;
	@ApiModelProperty("班级")
	private String className;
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
	@ApiModelProperty("校区园区")
	private String campusParkName;
	// Always derived from campus and park names; the stored field is ignored
	public String getCampusParkName(){
		return ResouceNameUtil.getCampusParkName(this.campusName, this.parkName);
	}

	@ApiModelProperty("床位信息（新）")
	private String bedInfoNew;
	// Always derived from building, unit, floor, room and bed names; the stored field is ignored
	public String getBedInfoNew(){
		return ResouceNameUtil.getBuildingUnitFloorRoomBedName(this.buildingName, this.unitName, this.floorName, this.roomName, this.bedName);
	}

	/**
	 * This is a plain stored field, unlike the two computed names above.
	 */
	@ApiModelProperty("考勤异常原因")
	private String typeName;
}
