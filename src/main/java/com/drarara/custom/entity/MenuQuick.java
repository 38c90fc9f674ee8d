/*
 * Entity for the DORM_MENU_QUICK table that links a user id to a menu id chosen as a shortcut,
 * each bound to an explicit uppercase column. BasicEntity supplies the inherited fields, which
 * equality also compares, and both ids are written to JSON as strings.
 */
package com.drarara.custom.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModelProperty;
import com.baomidou.mybatisplus.annotation.TableName;
import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;

/**
 * 快捷菜单
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_MENU_QUICK")
@ApiModel(value = "MenuQuick对象", description = "快捷菜单")
public class MenuQuick extends BasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 用户id
	 */
	@ApiModelProperty(value = "用户id")
	@TableField("USER_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long userId;

	/**
	 * 菜单id
	 */
	@ApiModelProperty(value = "菜单id")
	@TableField("MENU_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long menuId;

}
