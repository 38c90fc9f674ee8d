/*
 * Records one bed check by a teacher: the teacher ID, the day checked, the exact check time and a
 * state string.
 */
package com.drarara.dormInOut.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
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
 * 教师查寝记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_TEA_BEDCHECK")
@ApiModel(value = "TeaBedcheck对象", description = "教师查寝记录")
public class TeaBedcheck extends BasicEntity {

	private static final long serialVersionUID = 1L;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "教师ID")
	@TableField("TEACHER_ID")
	private Long teacherId;

	/**
	 * checkDay keeps only the calendar day while checkTime keeps a full timestamp, so checks can
	 * be grouped by day and still ordered within it.
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	@ApiModelProperty(value = "查寝日期")
	@TableField("CHECK_DAY")
	private Date checkDay;

	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "查寝时间")
	@TableField("CHECK_TIME")
	private Date checkTime;

	/**
	 * Free text; the allowed states are not fixed here.
	 */
	@ApiModelProperty(value = "查寝状态")
	@TableField("CHECK_STATE")
	private String checkState;

}
