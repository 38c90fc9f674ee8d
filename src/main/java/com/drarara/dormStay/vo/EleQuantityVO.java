/*
 * Extends EleQuantity with a quick keyword, a month and a quantity, all Strings. Equality and
 * hashing include the inherited fields.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.EleQuantity;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 电量视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "EleQuantityVO对象", description = "电量")
public class EleQuantityVO extends EleQuantity {

	/**
	 * Fixed at 1 so serialized forms stay compatible across recompiles; quantity is a String here,
	 * so numeric handling is left to callers.
	 */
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
