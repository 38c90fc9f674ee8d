/*
 * Holds one row of dormitory hygiene inspection statistics, grouped by park, college, major, grade
 * and counselor, with a room count, a count and percentage for each of five rating levels, and the
 * time window. Lombok's @Data generates the accessors, equals, hashCode and toString, and the
 * Swagger annotations only document the fields.
 */
package com.drarara.dormDaily.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 教师卫生检查统计信息
 *
 */
@Data
@ApiModel("卫生检查统计")
public class TeacherInspectionTotalVO {

	@ApiModelProperty("园区")
	private String parkName;

	@ApiModelProperty("学院")
	private String deptName;

	@ApiModelProperty("专业")
	private String majorName;

	@ApiModelProperty("年级")
	private String grade;

	@ApiModelProperty("辅导员")
	private String teacherName;

	/**
	 * Written to JSON as a string, so JavaScript clients reading ids above 2^53 keep full
	 * precision.
	 */
	@ApiModelProperty("辅导员")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long teacherId;

	@ApiModelProperty("总宿舍数量")
	private Integer roomNum;

	/**
	 * Levels 1 to 5 run from 优秀 down to 极差. Each count is paired with an Integer rate, so
	 * percentages can only hold whole numbers.
	 */
	@ApiModelProperty("优秀数")
	private Integer level1Num;
	@ApiModelProperty("优秀百分比")
	private Integer level1Rate;

	@ApiModelProperty("良好数")
	private Integer level2Num;
	@ApiModelProperty("良好百分比")
	private Integer level2Rate;

	@ApiModelProperty("一般数")
	private Integer level3Num;
	@ApiModelProperty("一般百分比")
	private Integer level3Rate;

	@ApiModelProperty("略差数")
	private Integer level4Num;
	@ApiModelProperty("略差百分比")
	private Integer level4Rate;

	@ApiModelProperty("极差数")
	private Integer level5Num;
	@ApiModelProperty("极差百分比")
	private Integer level5Rate;

	/**
	 * Kept as plain strings, so this class enforces no date format.
	 */
	@ApiModelProperty("开始时间")
	private String startTime;

	@ApiModelProperty("结束时间")
	private String endTime;

	@ApiModelProperty("时间段")
	private String dateRange;

	@ApiModelProperty("权限过滤")
	private String sql;

}
