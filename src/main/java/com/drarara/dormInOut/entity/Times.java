/*
 * Defines one abnormal time period with no tenant column: a day type, the record type it flags,
 * and start and end times as text. TimesServiceImpl lists periods by type, which ITimesService
 * describes as 1 for weekdays and 2 for weekends.
 */
package com.drarara.dormInOut.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;

/**
 * 异常时间段
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_INOUT_TIMES")
@ApiModel(value = "Times对象", description = "异常时间段")
public class Times extends BasicEntity {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "类型")
	@TableField("TYPE")
	private String type;

	@ApiModelProperty(value = "异常类型")
	@TableField("RECORD_TYPE")
	private String recordType;

	@ApiModelProperty(value = "开始时间")
	@TableField("START_TIME")
	private String startTime;

	@ApiModelProperty(value = "结束时间")
	@TableField("END_TIME")
	private String endTime;

}
