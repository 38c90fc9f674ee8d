/*
 * One returned student's name, number, department, building and return time, all held as display
 * Strings.
 */
package com.drarara.dormStay.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;

/**
 * 最新返校统计视图实体类
 */
@Data
@ApiModel(value = "HolidayBackStusVO对象", description = "最新返校统计")
public class HolidayBackStusVO implements Serializable {

	/**
	 * Fixed at 1 so serialized forms stay compatible across recompiles; backTime is a String, so
	 * formatting is left to whoever fills it.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 姓名
	 */
	@ApiModelProperty(value = "姓名")
	private String studentName;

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
	 * 楼栋
	 */
	@ApiModelProperty(value = "楼栋")
	private String buildingName;

	/**
	 * 返校时间
	 */
	@ApiModelProperty(value = "返校时间")
	private String backTime;

}
