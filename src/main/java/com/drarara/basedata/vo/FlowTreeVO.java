/*
 * Tree node for flow resources that adds a display label, a level string and a disabled flag to
 * the framework TreeNode, which holds the tree structure. Equality includes the inherited node
 * fields.
 */
package com.drarara.basedata.vo;

import org.springblade.core.tool.node.TreeNode;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 流程资源树节点
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "FlowTreeVO对象", description = "流程资源树节点")
public class FlowTreeVO extends TreeNode {

	private static final long serialVersionUID = 1L;

	/**
	 * 显示名称
	 */
	@ApiModelProperty(value = "显示名称")
	private String label;
	/**
	 * 级别
	 */
	@ApiModelProperty(value = "级别")
	private String level;
	/**
	 * 是否禁用
	 */
	@ApiModelProperty(value = "是否禁用")
	private Boolean disabled;

}
