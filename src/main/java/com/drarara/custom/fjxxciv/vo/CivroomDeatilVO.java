/*
 * Extends CivroomDeatil with fields for API views: a quick-search keyword, the rule item name, the
 * deduction method and the deduction score. Lombok generates accessors, and equals and hashCode
 * also compare the inherited fields.
 */
package com.drarara.custom.fjxxciv.vo;

import com.drarara.custom.fjxxciv.entity.CivroomDeatil;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 文明宿舍细则视图实体类
 *
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CivroomDeatilVO对象", description = "CivroomDeatilVO对象")
public class CivroomDeatilVO extends CivroomDeatil {
	/**
	 * Fixed serialization version id.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 细则名称
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String itemName;


	/**
	 * 扣分方式
	 */
	@ApiModelProperty(value = "扣分方式")
	private String scoreType;

	/**
	 * 扣分数
	 */
	@ApiModelProperty(value = "扣分数")
	private Integer score;




}
