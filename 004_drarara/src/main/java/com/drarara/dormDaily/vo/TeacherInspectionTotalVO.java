package com.drarara.dormDaily.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 卫生检查统计视图实体类
 *
 * @ClassName TeacherInspectionTotalVO
 */
@Data
@ApiModel(value = "卫生检查统计")
public class TeacherInspectionTotalVO {
	/**
	 * 园区
	 */
	@ApiModelProperty(value = "园区")
	private String parkName;
	/**
	 * 学院
	 */
	@ApiModelProperty(value = "学院")
	private String deptName;
	/**
	 * 辅导员
	 */
	@ApiModelProperty(value = "辅导员")
	private String teacherName;
	/**
	 * 辅导员
	 */
	@ApiModelProperty(value = "辅导员")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long teacherId;
	/**
	 * 总宿舍数量
	 */
	@ApiModelProperty(value = "总宿舍数量")
	private Integer roomNum;
	/**
	 * 优秀数
	 */
	@ApiModelProperty(value = "优秀数")
	private Integer level1Num;
	/**
	 * 优秀百分比
	 */
	@ApiModelProperty(value = "优秀百分比")
	private Integer level1Rate;
	/**
	 * 良好数
	 */
	@ApiModelProperty(value = "良好数")
	private Integer level2Num;
	/**
	 * 良好百分比
	 */
	@ApiModelProperty(value = "良好百分比")
	private Integer level2Rate;
	/**
	 * 一般数
	 */
	@ApiModelProperty(value = "一般数")
	private Integer level3Num;
	/**
	 * 一般百分比
	 */
	@ApiModelProperty(value = "一般百分比")
	private Integer level3Rate;
	/**
	 * 略差数
	 */
	@ApiModelProperty(value = "略差数")
	private Integer level4Num;
	/**
	 * 略差百分比
	 */
	@ApiModelProperty(value = "略差百分比")
	private Integer level4Rate;
	/**
	 * 极差数
	 */
	@ApiModelProperty(value = "极差数")
	private Integer level5Num;
	/**
	 * 极差百分比
	 */
	@ApiModelProperty(value = "极差百分比")
	private Integer level5Rate;

	/**
	 * 开始时间
	 */
	@ApiModelProperty(value = "开始时间")
	private String startTime;

	/**
	 * 结束时间
	 */
	@ApiModelProperty(value = "结束时间")
	private String endTime;

	/**
	 * 时间段
	 */
	@ApiModelProperty(value = "时间段")
	private String dateRange;
}
