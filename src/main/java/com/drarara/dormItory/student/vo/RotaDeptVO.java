/*
 * Holds one college's dormitory attendance and alert counts, with nested major and class
 * breakdowns, for JSON responses. Lombok generates the accessors, and equality ignores the fields
 * inherited from BasicEntity.
 */
package com.drarara.dormItory.student.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * RotaDeptVO 对象
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "RotaDeptVO对象", description = "RotaDeptVO对象")
public class RotaDeptVO extends BasicEntity {

	/**
	 * Serialized as a JSON string rather than a number, so large 64-bit IDs keep full precision in
	 * JavaScript clients.
	 */
	@ApiModelProperty(value = "学院ID")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long deptId;

	@ApiModelProperty(value = "学院名称")
	private String deptName;

	@ApiModelProperty(value = "总人数")
	private Integer stus;

	@ApiModelProperty(value = "总住宿人数")
	private Integer inBedStus;

	@ApiModelProperty(value = "在寝人数")
	private Integer inStus;

	@ApiModelProperty(value = "不在寝人数")
	private Integer outStus;

	@ApiModelProperty(value = "请假人数")
	private Integer leaveStus;

	@ApiModelProperty(value = "走读人数")
	private Integer outSchoolStus;

	/**
	 * Stored as a preformatted String; nothing in this class derives it from the counts above.
	 */
	@ApiModelProperty(value = "在寝比率")
	private String inRate;

	/**
	 * Each college carries its own list of majors and classes, so one response can return the
	 * whole hierarchy.
	 */
	@ApiModelProperty(value="专业")
	private List<RotaMajorVO> majorList;

	@ApiModelProperty(value="班级")
	private List<RotaClassVO> classList;

	@ApiModelProperty(value = "预警总人数")
	private Integer alarmStus;

	@ApiModelProperty(value = "预警1级人数")
	private Integer level1Stus;

	@ApiModelProperty(value = "预警2级人数")
	private Integer level2Stus;

	@ApiModelProperty(value = "预警3级人数")
	private Integer level3Stus;

	@ApiModelProperty(value = "预警4级人数")
	private Integer level4Stus;

	@ApiModelProperty(value = "预警5级人数")
	private Integer level5Stus;

	@ApiModelProperty(value = "晚归人数")
	private Integer laterInStus;

	@ApiModelProperty(value = "严重晚归人数")
	private Integer laterInSeriousStus;

	@ApiModelProperty(value = "夜不归宿人数")
	private Integer neverBackStus;

	@ApiModelProperty(value = "晚出人数")
	private Integer laterOut;

	@ApiModelProperty(value = "未打卡人数")
	private Integer noneStus;

	/**
	 * The same pattern parses request parameters and formats JSON output, for example 2024-01-05
	 * 21:30:00.
	 */
	@ApiModelProperty(value = "更新时间")
	@DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date countTime;

}
