/*
 * Adds a quick-search keyword to CivroomItem for API views, with Lombok accessors and equality
 * that includes the parent's fields.
 */
package com.drarara.custom.fjxxciv.vo;

import com.drarara.custom.fjxxciv.entity.CivroomItem;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 宿舍细则库视图实体类
 *
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CivroomItemVO对象", description = "CivroomItemVO对象")
public class CivroomItemVO extends CivroomItem {
	/**
	 * Fixed serialization version id.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;


}
