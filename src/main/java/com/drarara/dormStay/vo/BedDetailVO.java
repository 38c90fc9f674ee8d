/*
 * Holds one bed's combined details as a flat bean covering the bed, its room and location, the
 * student occupying it, graduation checkout data and several flags. Lombok's @Data generates the
 * getters, setters, equals, hashCode and toString. The class has no logic and no initial values,
 * so every field stays null until a caller sets it.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * With callSuper = false, equals and hashCode compare only this class's own fields, which covers
 * everything because the class extends only Object.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class BedDetailVO {

	/**
	 * ToStringSerializer writes the id as a quoted string, so 1234567890123456789 becomes
	 * "1234567890123456789" and JavaScript clients, whose numbers are exact only up to 2^53, keep
	 * every digit. Each other Long id here does the same.
	 */
	@ApiModelProperty("床位id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long bedId;

	@ApiModelProperty(value = "名称")
	private String bedName;

	@ApiModelProperty(value = "状态")
	private String bedState;

	@ApiModelProperty(value = "状态")
	private String stateName;

	@ApiModelProperty(value = "详情")
	private String bedInfo;

	@ApiModelProperty(value = "收费标准")
	private String roomCost;

	@ApiModelProperty(value = "性别")
	private String roomSex;

	@ApiModelProperty(value = "性别")
	private String sexValue;

	@ApiModelProperty(value = "学生ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;

	@ApiModelProperty(value = "学号")
	private String studentNo;

	@ApiModelProperty(value = "姓名")
	private String studentName;

	@ApiModelProperty(value = "院系")
	private String deptName;

	@ApiModelProperty(value = "专业")
	private String majorName;

	@ApiModelProperty(value = "班级")
	private String className;

	@ApiModelProperty(value = "年级")
	private String grade;

	@ApiModelProperty(value = "培养层次")
	private String trainingLevel;

	@ApiModelProperty("房间名称")
	private String roomName;

	@ApiModelProperty(value = "区域Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long areaId;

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

	/**
	 * Kept as a String, so JSON carries it quoted and nothing here checks that it is numeric.
	 */
	@ApiModelProperty(value = "空闲床位数")
	private String freeBedsNum;

	@ApiModelProperty(value = "民族")
	private String nation;

	@ApiModelProperty(value = "原住宿信息Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentbedId;

	@ApiModelProperty(value = "毕业退宿申请时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date applyTime;

	@ApiModelProperty(value = "毕业退宿申请状态")
	private String checkoutStatus;

	@ApiModelProperty(value = "是否我的班级学生-辅导员")
	private String isMy;

	@ApiModelProperty(value = "宿舍长Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomChief;

	@ApiModelProperty(value = "宿舍长Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;

	@ApiModelProperty(value = "是否寝室长")
	private String isChief;

	@ApiModelProperty(value = "床位启用状态")
	private String status;

	@ApiModelProperty(value = "学生电话")
	private String personalTel;
	@ApiModelProperty(value = "毕业年份")
	private String expectedGraduationDate;

	@ApiModelProperty(value = "是否走读")
	private String isOutSchool;

	@ApiModelProperty(value = "年级专业")
	private String roomMajorName;

	@ApiModelProperty(value = "临客姓名")
	private String casualstayName;

	@ApiModelProperty(value = "院系")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;

	@ApiModelProperty(value = "班级")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;

	@ApiModelProperty(value = "是否所属")
	private String isOwn;

	@ApiModelProperty(value = "是否允许调宿")
	private String stuYts;

	@ApiModelProperty(value = "数据权限SQL")
	private String sql;

}
