/*
 * A view object for one student's dormitory row, holding IDs, personal and class details, location
 * names, three teacher lists, in-dorm and alert status, and card-swipe anomaly data. Lombok @Data
 * generates the accessors, but the two explicit getters at the end replace the generated ones, so
 * campusParkName and bedInfoNew are always computed from other fields when read or serialized.
 */
package com.drarara.dormItory.student.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.basedata.vo.TeacherVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * callSuper = false makes equals and hashCode compare only the fields declared here, so two
 * objects that differ only in inherited BasicEntity fields are equal.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "RotaStudentVO对象", description = "RotaStudentVO对象")
public class RotaStudentVO extends BasicEntity {
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	/**
	 * Long IDs are written to JSON as strings, so JavaScript clients, whose numbers lose precision
	 * beyond 2^53, receive every digit intact.
	 */
	@ApiModelProperty(value = "学生id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;

	@ApiModelProperty(value = "区域ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long areaId;

	@ApiModelProperty(value = "楼宇ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long buildingId;

	@ApiModelProperty(value = "单元Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long unitId;

	@ApiModelProperty(value = "楼层Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long floorId;

	@ApiModelProperty(value = "班级ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;

	@ApiModelProperty(value = "预警等级")
	private String alarmLevel;

	@ApiModelProperty(value = "预警等级")
	private String alarmLevelName;

	@ApiModelProperty(value = "是否在寝")
	private String ioFlag;

	@ApiModelProperty(value = "请假")
	private Integer isLeave;

	@ApiModelProperty(value = "姓名")
	private String studentName;

	@ApiModelProperty(value = "学号")
	private String studentNo;

	@ApiModelProperty(value = "性别")
	private String sex;

	@ApiModelProperty(value = "民族")
	private String nation;

	@ApiModelProperty(value = "院系")
	private String deptName;

	@ApiModelProperty(value = "专业")
	private String majorName;

	@ApiModelProperty(value = "年级")
	private Integer grade;

	@ApiModelProperty(value = "班级")
	private String className;

	@ApiModelProperty(value = "床位名")
	private String bedInfo;

	@ApiModelProperty(value = "联系电话")
	private String phone;

	@ApiModelProperty(value = "辅导员")
	private List<TeacherVO> tutorList;

	@ApiModelProperty(value = "班主任")
	private List<TeacherVO> masterList;

	@ApiModelProperty(value = "楼宇管理员")
	private List<TeacherVO> buildingList;

	@ApiModelProperty(value = "在寝状态")
	private String ioType;

	@ApiModelProperty(value = "预警类型")
	private String alarmType;

	@ApiModelProperty(value = "刷卡异常")
	private String unusualTypeName;

	/**
	 * DateTimeFormat governs binding from request parameters and JsonFormat governs JSON in and
	 * out, so both paths use the full date-and-time pattern.
	 */
	@ApiModelProperty(value = "刷卡异常时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date unusualTime;

	/**
	 * Only the day part is kept in output, and any time of day on the Date is dropped when
	 * formatted.
	 */
	@ApiModelProperty(value = "统计日期")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date unusualDay;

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
	@ApiModelProperty(value = "考勤异常次数")
	private Integer unRecordNum;
	/**
	 * A value passed to the generated setter is stored but never returned, because
	 * getCampusParkName ignores this field.
	 */
	@ApiModelProperty(value = "校区园区")
	private String campusParkName;
	@ApiModelProperty(value = "床位信息（新）")
	private String bedInfoNew;

	/**
	 * The value is derived on each call from campusName and parkName, so it stays in step with
	 * them.
	 */
	public String getCampusParkName() {
		return ResouceNameUtil.getCampusParkName(this.campusName,this.parkName);
	}

	/**
	 * The five names are passed in order from building down to bed, and the stored bedInfoNew
	 * field is never read.
	 */
	public String getBedInfoNew() {
		return ResouceNameUtil.getBuildingUnitFloorRoomBedName(this.buildingName,this.unitName,this.floorName,this.roomName,this.bedName);
	}

}
