/*
 * Carries bed-rota data as a plain bean with no logic of its own. Query inputs such as the search
 * key, query time and attendance-reason code sit in the same object as bed location, student
 * details, attendance flags and swipe-alarm fields. Lombok generates the accessors, equals,
 * hashCode and toString, while Jackson and Spring read the annotations to shape JSON output and
 * request binding. Every Long identifier is written to JSON as a string, and the three Date fields
 * use fixed text patterns, so clients exchange plain strings for all of them.
 */
package com.drarara.dormItory.student.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * Setting callSuper to false makes the generated equals and hashCode compare only the fields
 * declared here, so two objects that differ only in inherited BasicEntity state count as equal.
 */
@ApiModel(value = "RotaBedVO对象", description = "RotaBedVO对象")
@Data
@EqualsAndHashCode(callSuper = false)
public class RotaBedVO extends BasicEntity {
	
	/**
	 * This is a free-text search input with no serializer annotation, so unlike the Long
	 * identifiers it passes through JSON as an ordinary string value.
	 */
	@ApiModelProperty(value = "查询")
	private String queryKey;
	/**
	 * This is held as a String with no conversion or validation, so whatever code value a caller
	 * sends is stored and returned unchanged.
	 */
	@ApiModelProperty(value = "性别")
	private String grade;
	/**
	 * 床位Id
	 */
	@ApiModelProperty(value = "床位Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;
	/**
	 * 院系Id
	 */
	@ApiModelProperty(value = "院系Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;
	/**
	 * 专业Id
	 */
	@ApiModelProperty(value = "专业Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;
	/**
	 * 班级Id
	 */
	@ApiModelProperty(value = "班级Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;
	
	/**
	 * 床位ID
	 */
	@ApiModelProperty(value = "床位ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long bedId;
	/**
	 * 楼宇
	 */
	@ApiModelProperty(value = "楼宇")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long buildingId;
	/**
	 * 楼层
	 */
	@ApiModelProperty(value = "楼层")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long floorId;
	/**
	 * 床位名
	 */
	@ApiModelProperty(value = "床位名")
	private String bedName;
	/**
	 * 性别
	 */
	@ApiModelProperty(value = "性别")
	private String sex;
	
	/**
	 * 学生ID
	 */
	@ApiModelProperty(value = "学生ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;
	/**
	 * 学号
	 */
	@ApiModelProperty(value = "学号")
	private String studentNo;
	/**
	 * 院系
	 */
	@ApiModelProperty(value = "院系")
	private String deptName;
	/**
	 * 专业
	 */
	@ApiModelProperty(value = "专业")
	private String majorName;
	/**
	 * 班级
	 */
	@ApiModelProperty(value = "班级")
	private String className;
	/**
	 * 床位名
	 */
	@ApiModelProperty(value = "床位名")
	private String bedInfo;
	/**
	 * 学生姓名
	 */
	@ApiModelProperty(value = "学生姓名")
	private String studentName;
	/**
	 * 个人电话
	 */
	@ApiModelProperty(value = "个人电话")
	private String phone;
	/**
	 * 证件号码
	 */
	@ApiModelProperty(value = "证件号码")
	private String idCard;
	
	
	/**
	 * 是否在寝 1不在寝
	 */
	@ApiModelProperty(value = "是否在寝 1不在寝")
	private Integer ioFlag;
	/**
	 * 是否请假
	 */
	@ApiModelProperty(value = "是否请假")
	private Integer isLeave;
	/**
	 * 是否离校
	 */
	@ApiModelProperty(value = "是否离校")
	private Integer isLeaveSchool;
	
	/**
	 * 异常类型
	 */
	@ApiModelProperty(value = "异常类型")
	private String alarmType;

	/**
	 * 异常等级
	 */
	@ApiModelProperty(value = "异常等级")
	private String alarmLevel;
	/**
	 * 异常等级
	 */
	@ApiModelProperty(value = "异常等级")
	private String alarmLevelName;
	/**
	 * 刷卡异常
	 */
	@ApiModelProperty(value = "刷卡异常")
	private String unusualType;
	/**
	 * 刷卡异常
	 */
	@ApiModelProperty(value = "刷卡异常")
	private String unusualTypeName;
	/**
	 * 时间
	 */
	@ApiModelProperty(value = "时间")
	private String queryTime;

	/**
	 * 刷卡异常时间
	 */
	@ApiModelProperty(value = "刷卡异常时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date unusualTime;
	/**
	 * 统计日期
	 */
	@ApiModelProperty(value = "统计日期")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date unusualDay;
	/**
	 * 最后刷卡时间
	 */
	@ApiModelProperty(value = "最后刷卡时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date lastRecordTime;
	
	/**
	 * 刷卡异常Id
	 */
	@ApiModelProperty(value = "刷卡异常Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long id;
	/**
	 * 是否重点人员
	 */
	@ApiModelProperty(value = "是否重点人员")
	private String isKey;
	/**
	 * 人员组
	 */
	@ApiModelProperty(value = "人员组")
	private String stuTag;
	/**
	 * 人员组名称
	 */
	@ApiModelProperty(value = "人员组名称")
	private String tagNames;

	/**
	 * This is a String, unlike the Integer flags ioFlag, isLeave and isLeaveSchool, so any
	 * comparison against it must use string values rather than numbers.
	 */
	@ApiModelProperty(value = "是否处理")
	private String isHandle;

	/**
	 * This free text sits beside isHandle, but nothing in this class links the two, so setting one
	 * never checks, fills or clears the other.
	 */
	@ApiModelProperty(value = "处理信息")
	private String handleMessage;
	/**
	 * 当前角色id
	 */
	@ApiModelProperty(value = "当前角色id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roleId;

	/**
	 * 考勤修改原因编码，字典 unkq_leave_type
	 */
	@ApiModelProperty(value = "考勤修改原因编码，字典 unkq_leave_type")
	private String queryUnkqCode;
}
