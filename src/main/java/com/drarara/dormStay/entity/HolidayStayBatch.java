/*
 * Maps a holiday lodging batch to table dorm_holiday_stay_batch: a name and a start and end date.
 * Both dates use yyyy-MM-dd for request parameters and JSON alike, so only the day survives a
 * round trip, and nothing in this class checks that the start comes before the end.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 假期留宿批次 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_holiday_stay_batch")
@ApiModel(value = "HolidayStayBatch对象", description = "假期留宿批次")
public class HolidayStayBatch extends BasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 批次名称
	 */
	@ApiModelProperty(value = "批次名称")
	private String batchName;

	/**
	 * 开始时间
	 */
	@ApiModelProperty(value = "开始时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date startTime;

	/**
	 * 结束时间
	 */
	@ApiModelProperty(value = "结束时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date endTime;

}
