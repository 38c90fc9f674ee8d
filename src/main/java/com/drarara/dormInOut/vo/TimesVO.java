/*
 * Abnormal-time-period view object that adds only a quick-search key string to the Times entity;
 * Lombok equality also compares the inherited entity fields.
 */
package com.drarara.dormInOut.vo;

import com.drarara.dormInOut.entity.Times;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 异常时间段
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "TimesVO对象", description = "异常时间段")
public class TimesVO extends Times {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快速查询")
	private String queryKey;

}
