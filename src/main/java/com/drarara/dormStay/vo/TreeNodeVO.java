/*
 * Adds a level label and leaf and disabled flags to springblade's TreeNode, so a dormitory tree
 * can be sent to clients with per-node display state.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.tool.node.TreeNode;

/**
 * 宿舍树节点
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "TreeNodeVO对象", description = "宿舍树节点")
public class TreeNodeVO extends TreeNode {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "层级")
	private String level;

	/**
	 * Boxed Boolean, so an unset flag is null rather than false.
	 */
	@ApiModelProperty(value = "是否叶子节点")
	private Boolean leaf;

	@ApiModelProperty(value = "是否禁用")
	private Boolean disabled;

}
