/*
 * Extends the MenuQuick entity with menu fields for display; equals and hashCode cover the
 * inherited MenuQuick fields as well as managerId, menuArrary and menuName.
 */
package com.drarara.custom.vo;

import com.drarara.custom.entity.MenuQuick;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 *
 * MenuQuick视图实体类
 *
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "", description = "")
public class MenuQuickVO extends MenuQuick {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "菜单主键")
	private String managerId;

	@ApiModelProperty(value = "菜单")
	private String menuArrary;

	@ApiModelProperty(value = "菜单名称")
	private String menuName;


}
