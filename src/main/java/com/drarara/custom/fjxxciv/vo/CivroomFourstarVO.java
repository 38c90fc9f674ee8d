/*
 * Extends CivroomFourstar with only a quick-search keyword. Lombok generates its accessors, and
 * equals and hashCode also compare the inherited entity fields.
 */
package com.drarara.custom.fjxxciv.vo;

import com.drarara.custom.fjxxciv.entity.CivroomFourstar;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 宿舍四星级视图实体类
 *
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CivroomFourstarVO对象", description = "CivroomFourstarVO对象")
public class CivroomFourstarVO extends CivroomFourstar {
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
