/*
 * Teacher bed-check view object that adds request-only filter fields to the TeaBedcheck entity: a
 * quick-search key and a date range with separate start and end times, all kept as plain strings.
 */
package com.drarara.dormInOut.vo;

import com.drarara.dormInOut.entity.TeaBedcheck;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 教师查寝记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "TeaBedcheckVO对象", description = "教师查寝记录")
public class TeaBedcheckVO extends TeaBedcheck {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快速查询")
	private String queryKey;

	@ApiModelProperty(value = "日期范围")
	private String date;

	@ApiModelProperty(value = "开始时间")
	private String startTime;

	@ApiModelProperty(value = "结束时间")
	private String endTime;

}
