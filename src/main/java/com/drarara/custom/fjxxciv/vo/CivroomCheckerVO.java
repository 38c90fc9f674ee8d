/*
 * Extends CivroomChecker with fields for API views: a quick-search keyword, plus name, student or
 * staff number, identity and college. Lombok generates their accessors, and its equals and
 * hashCode also compare the inherited entity fields.
 */
package com.drarara.custom.fjxxciv.vo;

import com.drarara.custom.fjxxciv.entity.CivroomChecker;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 视图实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CivroomCheckerVO对象", description = "CivroomCheckerVO对象")
public class CivroomCheckerVO extends CivroomChecker {
	/**
	 * Pins the serialization version id, so serialization of this view does not rely on a computed
	 * id.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 姓名
	 */
	@ApiModelProperty(value = "姓名")
	private String xgName;

	/**
	 * 学工号
	 */
	@ApiModelProperty(value = "学工号")
	private String xgh;


	/**
	 * 身份
	 */
	@ApiModelProperty(value = "身份")
	private String personType;


	/**
	 * 学院
	 */
	@ApiModelProperty(value = "学院")
	private String deptName;





}
