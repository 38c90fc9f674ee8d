/*
 * Extends the holiday-stay batch entity with one queryKey string, so a request or response can
 * carry every inherited field plus a quick-search keyword.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.HolidayStayBatch;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 假期留宿批次视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "HolidayStayBatchVO对象", description = "假期留宿批次")
public class HolidayStayBatchVO extends HolidayStayBatch {

	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

}
