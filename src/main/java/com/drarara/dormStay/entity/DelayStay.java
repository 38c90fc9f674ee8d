/*
 * Maps a graduate's request to delay moving out to table dorm_delay_stay: the student, the current
 * and former bed, a deadline, a reason, a phone number and an approval status. endTime keeps only
 * the day: @DateTimeFormat parses it from request parameters and @JsonFormat reads and writes it
 * in JSON, both as yyyy-MM-dd. Any time of day is therefore dropped when the value is written, and
 * a parsed value falls at the start of that day.
 */
package com.drarara.dormStay.entity;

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
 * 毕业生延期退宿 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_delay_stay")
@ApiModel(value = "DelayStay对象", description = "毕业生延期退宿")
public class DelayStay extends BasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 学生ID
	 */
	@ApiModelProperty(value = "学生ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;

	/**
	 * 床位ID
	 */
	@ApiModelProperty(value = "床位ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long bedId;

	/**
	 * 原床位ID
	 */
	@ApiModelProperty(value = "原床位ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long oldBedId;

	/**
	 * 延期截止日期
	 */
	@ApiModelProperty(value = "延期截止日期")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date endTime;

	/**
	 * 延期原因
	 */
	@ApiModelProperty(value = "延期原因")
	private String delayReason;

	/**
	 * 联系电话
	 */
	@ApiModelProperty(value = "联系电话")
	private String phone;

	/**
	 * 审批状态
	 */
	@ApiModelProperty(value = "审批状态")
	private String approvalStatus;

}
