/*
 * Holds one college's dormitory stay-check summary: total students, boarders, those in and out of
 * their rooms, on leave and day students, plus an in-room rate kept as a String, with a nested
 * per-major breakdown in majorList. Lombok @Data generates the accessors, and the Swagger
 * annotations describe each field in the API docs.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

import org.springblade.core.mp.basic.BasicEntity;

@Data
@ApiModel(value = "RotaDeptVO对象", description = "RotaDeptVO对象")
public class RotaDeptVO extends BasicEntity {

	/**
	 * Jackson writes this Long as a JSON string, so ids above 2^53 keep their exact digits in
	 * JavaScript clients.
	 */
	@ApiModelProperty(value = "学院ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;

	@ApiModelProperty(value = "学院名称")
	private String deptName;

	/**
	 * 总人数
	 */
	@ApiModelProperty(value = "总人数")
	private Integer stus;

	/**
	 * 总住宿人数
	 */
	@ApiModelProperty(value = "总住宿人数")
	private Integer inBedStus;

	/**
	 * 在寝人数
	 */
	@ApiModelProperty(value = "在寝人数")
	private Integer inStus;

	/**
	 * 不在寝人数
	 */
	@ApiModelProperty(value = "不在寝人数")
	private Integer outStus;

	/**
	 * 请假人数
	 */
	@ApiModelProperty(value = "请假人数")
	private Integer leaveStus;

	/**
	 * 走读人数
	 */
	@ApiModelProperty(value = "走读人数")
	private Integer outSchoolStus;

	/**
	 * 在寝比率
	 */
	@ApiModelProperty(value = "在寝比率")
	private String inRate;

	/**
	 * 专业List
	 */
	@ApiModelProperty(value = "专业")
	private List<RotaMajorVO> majorList;

}
