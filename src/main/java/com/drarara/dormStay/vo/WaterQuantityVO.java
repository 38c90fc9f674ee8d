/*
 * Extends the water-quantity entity with a quick-search key, a month and a quantity, the last two
 * kept as strings, so this class does no date or numeric parsing on them.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.WaterQuantity;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 水量视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "WaterQuantityVO对象", description = "水量")
public class WaterQuantityVO extends WaterQuantity {

	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 月份
	 */
	@ApiModelProperty(value = "月份")
	private String month;

	/**
	 * 用量
	 */
	@ApiModelProperty(value = "用量")
	private String quantity;

}
