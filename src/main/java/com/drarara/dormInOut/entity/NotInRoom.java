/*
 * One day on which a student was not in the dormitory room, keyed by student ID and date, with a
 * remark. It extends BasicEntity and has no tenant column.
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
 * 不在寝记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_NOT_IN_ROOM")
@ApiModel(value = "NotInRoom对象", description = "不在寝记录")
public class NotInRoom extends BasicEntity {

	private static final long serialVersionUID = 1L;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "学生ID")
	@TableField("STUDENT_ID")
	private Long studentId;

	/**
	 * Request binding and JSON both use a date-only pattern, so the time of day is not part of the
	 * exchanged value.
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	@ApiModelProperty(value = "不在寝日期")
	@TableField("NOT_IN_DAY")
	private Date notInDay;

	@ApiModelProperty(value = "备注")
	@TableField("REMARK")
	private String remark;

}
