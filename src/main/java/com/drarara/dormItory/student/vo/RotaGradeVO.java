/*
 * Grade-level occupancy node with headcounts for total, boarding, in-room, out-of-room, on-leave
 * and day students, an in-room rate as text, and a child class list.
 */
package com.drarara.dormItory.student.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * @ClassName RotaGradeVO
 */
@Data
@ApiModel(value = "RotaMajorVO对象", description = "RotaMajorVO对象")
public class RotaGradeVO extends BasicEntity {

	@ApiModelProperty(value = "年级")
	private String grade;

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
	 * Classes under this grade; RotaMajorVO also holds a list of this type, so grades sit below
	 * majors when both are filled.
	 */
	@ApiModelProperty(value = "班级")
	private List<RotaClassVO> classList;

}
