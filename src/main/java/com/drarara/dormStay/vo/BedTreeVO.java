/*
 * Query input for a lazily loaded bed tree, carrying a level, a parent node, a sex filter and a
 * last-leaf marker for rooms.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 床位懒加载树查询条件
 */
@Data
@ApiModel(value = "BedTreeVO对象", description = "床位懒加载树查询条件")
public class BedTreeVO {

	/**
	 * Level is passed as a String.
	 */
	@ApiModelProperty(value = "层级")
	private String level;

	/**
	 * Written to JSON as a string so large Long ids keep precision in JavaScript.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "父节点id")
	private Long parentId;

	/**
	 * The sex filter is a String code.
	 */
	@ApiModelProperty(value = "性别")
	private String sex;

	/**
	 * A String, not a Boolean, so its accepted values depend on the callers.
	 */
	@ApiModelProperty(value = "房间是否为最后一级")
	private String lastLeaf;

}
