/*
 * View object that adds a queryKey quick-search keyword to the DevArea entity. Lombok generates
 * the accessors, and its equality checks include the parent's fields.
 */
package com.drarara.dormDev.vo;

import com.drarara.dormDev.entity.DevArea;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * areaVO对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "AreaVO对象", description = "AreaVO对象")
public class DevAreaVO extends DevArea {
	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;


}
