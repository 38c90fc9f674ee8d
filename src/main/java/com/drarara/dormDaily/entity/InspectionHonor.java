/*
 * Defines an honor rule for hygiene inspections in dorm_inspection_honor. A rule has a name, how
 * often it is judged, whether counts are cumulative or consecutive, how many times are needed, and
 * a score threshold with its comparison. It is valid between a start time and an end time. The
 * codes are stored as strings, and only the property notes say what each value means.
 */
package com.drarara.dormDaily.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import org.springframework.format.annotation.DateTimeFormat;
import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;

import java.io.Serializable;

/**
 * 卫生检查荣誉 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_inspection_honor")
@ApiModel(value = "InspectionHonor对象", description = "卫生检查荣誉")
public class InspectionHonor extends BasicEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "荣誉名称")
	private String honorName;
	@ApiModelProperty(value = "评比频率 1周 2月")
	private String honorReviewFrequency;
	@ApiModelProperty(value = "评比方式 1累计 2连续")
	private String honorReviewType;
	@ApiModelProperty(value = "次数")
	private Integer honorReviewTimeLimit;
	@ApiModelProperty(value = "分数类型 1大于 2等于")
	private String honorScoreType;
	@ApiModelProperty(value = "分数")
	private Integer honorScore;
	/**
	 * DateTimeFormat binds form and query parameters and JsonFormat reads and writes JSON. Both
	 * use the same pattern, so either input path accepts the same text.
	 */
	@ApiModelProperty(value = "开始时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date startTime;
	@ApiModelProperty(value = "结束时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date endTime;
}
