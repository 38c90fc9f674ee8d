/*
 * Maps one row of FJXX_CIVROOM_ITEM to an entity holding an item's name, type, score type and
 * score. It has no room, term or month column, so a row is not tied to any one room.
 */
package com.drarara.custom.fjxxciv.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * CivroomItem实体类
 *
 **/
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("FJXX_CIVROOM_ITEM")
@ApiModel(value = "CivroomItem对象", description = "CivroomItem对象")
public class CivroomItem extends BasicEntity {

	private static final long serialVersionUID = 1L;

	@TableField(value = "ITEM_NAME")
	private String itemName;
	@TableField(value = "ITEM_TYPE")
	private String itemType;
	@TableField(value = "SCORE_TYPE")
	private String scoreType;
	/**
	 * A boxed Integer that can be null, so callers must check it before unboxing it into
	 * arithmetic.
	 */
	@TableField(value = "SCORE")
	private Integer score;
	@TableField(value = "TENANT_ID")
	private String tenantId;

}
