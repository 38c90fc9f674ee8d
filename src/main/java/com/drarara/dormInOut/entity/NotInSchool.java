/*
 * Tracks a run of consecutive days on which a student is suspected to be off campus, from startDay
 * to endDay, with a day count and an end status. The service deletes and looks up records by their
 * end day, so endDay is the column those calls use to find a run.
 */
package com.drarara.dormInOut.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.time.LocalDate;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 疑似不在校记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_NOT_IN_SCHOOL")
@ApiModel(value = "NotInSchool对象", description = "疑似不在校记录")
public class NotInSchool extends BasicEntity {

	private static final long serialVersionUID = 1L;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "学生ID")
	@TableField("STUDENT_ID")
	private Long studentId;

	/**
	 * LocalDate holds no time or zone, so the yyyy-MM-dd pattern maps to it one to one.
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	@ApiModelProperty(value = "开始日期")
	@TableField("START_DAY")
	private LocalDate startDay;

	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	@ApiModelProperty(value = "结束日期")
	@TableField("END_DAY")
	private LocalDate endDay;

	/**
	 * Stored as its own column; this class does not derive it from startDay and endDay.
	 */
	@ApiModelProperty(value = "连续天数")
	@TableField("DAYS")
	private Integer days;

	@ApiModelProperty(value = "结束状态")
	@TableField("END_STATUS")
	private Integer endStatus;

}
