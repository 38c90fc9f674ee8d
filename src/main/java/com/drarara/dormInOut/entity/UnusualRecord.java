/*
 * Holds one abnormal in/out event from dorm_unusual_record as a MyBatis-Plus entity. Jackson and
 * Spring annotations fix how its values travel as JSON and as request parameters. Long ids are
 * written as JSON strings, so JavaScript clients keep every digit. unusualDay is a day kept in a
 * LocalDateTime: the nested StartOfDay converter reads it in and @JsonFormat writes it back as a
 * date.
 */
package com.drarara.dormInOut.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.fasterxml.jackson.databind.util.StdConverter;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * As in the other entities, equality and hashing also include the BasicEntity fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_unusual_record")
@ApiModel(value = "UnusualRecord对象", description = "异常数据")
public class UnusualRecord extends BasicEntity implements Serializable {

	private static final long serialVersionUID = 1L;

		@ApiModelProperty(value = "学生ID")
		@JsonSerialize(using = ToStringSerializer.class)
		private Long studentId;

		/**
		 * JSON input is read as a LocalDate and turned into midnight by StartOfDay, and output
		 * drops the time part, so only the day survives a round trip.
		 */
		@DateTimeFormat(pattern = "yyyy-MM-dd")
		@JsonFormat(pattern = "yyyy-MM-dd")
		@ApiModelProperty(value = "时间")
		@JsonDeserialize(converter = StartOfDay.class)
		private LocalDateTime unusualDay;

		@ApiModelProperty(value = "类型")
		private String unusualType;

		/**
		 * Unlike unusualDay, this keeps the full timestamp down to seconds, with one pattern for
		 * JSON in both directions and for request binding.
		 */
		@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
		@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
		@ApiModelProperty(value = "刷卡时间")
		private LocalDateTime unusualTime;

		@ApiModelProperty(value = "备注")
		private String remark;

		/**
		 * Written as a string, like the other Long fields here.
		 */
		@JsonSerialize(using = ToStringSerializer.class )
		@ApiModelProperty(value = "异常标记")
		private Long signType;

		@ApiModelProperty(value = "异常标记说明")
		private String signRemark;

		@JsonSerialize(using = ToStringSerializer.class )
		@ApiModelProperty(value = "预警ID")
		private Long alarmId;

		@ApiModelProperty(value = "是否请假")
		private String isLeave;

		@ApiModelProperty(value = "是否处理")
		private String isHandle;

		@ApiModelProperty(value = "处理信息")
		private String handleMessage;

		@ApiModelProperty(value = "连续进")
		private String islxin;

		@ApiModelProperty(value = "连续出")
		private String islxout;

		/**
		 * JSON gives the day as yyyy-MM-dd: it is read as a LocalDate and kept as the start of that day.
		 */
		static class StartOfDay extends StdConverter<LocalDate, LocalDateTime> {
			@Override
			public LocalDateTime convert(LocalDate day) {
				// The time is always 00:00, so two records for the same day hold equal unusualDay
				// values.
				return day.atStartOfDay();
			}
		}
}
