/*
 * Maps one row of dorm_unusual_record, an anomaly tied to a student and a card-swipe time, for
 * both JSON and form binding. The Long ids go out as JSON strings, which keeps values beyond
 * JavaScript's safe integer range intact. unusualDay is read and written as a date-only string,
 * with StartOfDay supplying the time part, while unusualTime keeps the full second-precision
 * timestamp. Lombok's equality also compares the BasicEntity fields.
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
 * 实体类

 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_unusual_record")
@ApiModel(value = "UnusualRecord对象", description = "异常数据")
public class UnusualRecord extends BasicEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 学生ID
	 */
	@ApiModelProperty(value = "学生ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;
	/**
	 * 时间
	 */
	@ApiModelProperty(value = "时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	@JsonDeserialize(converter = StartOfDay.class)
	private LocalDateTime unusualDay;
	/**
	 * 类型
	 */
	@ApiModelProperty(value = "类型")
	private String unusualType;
	/**
	 * 刷卡时间
	 */
	@ApiModelProperty(value = "刷卡时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private LocalDateTime unusualTime;
	/**
	 * 备注
	 */
	@ApiModelProperty(value = "备注")
	private String remark;
	/**
	 * 异常标记
	 */
	@ApiModelProperty(value = "异常标记")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long signType;

	/**
	 * Free text that goes with signType; nothing in this class keeps the two consistent.
	 */
	@ApiModelProperty(value = "异常标记说明")
	private String signRemark;

	/**
	 * JSON gives the day as yyyy-MM-dd: it is read as a LocalDate and kept as the start of that day.
	 */
	static class StartOfDay extends StdConverter<LocalDate, LocalDateTime> {
		/**
		 * Jackson first parses the JSON text as a LocalDate, then hands it here to become the
		 * stored LocalDateTime.
		 */
		@Override
		public LocalDateTime convert(LocalDate day) {
			// The time part is set to midnight, so input "yyyy-MM-dd" is stored as that day at
			// 00:00:00.
			return day.atStartOfDay();
		}
	}

}
