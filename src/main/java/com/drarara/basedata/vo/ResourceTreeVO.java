/*
 * Resource tree node that adds a label, a level, a disabled flag, a leaf flag, a has-student
 * marker held as a String and a resource plan to the framework TreeNode. It repeats the three
 * fields of FlowTreeVO and adds the last three, and equality includes the inherited node fields.
 */
package com.drarara.basedata.vo;

import org.springblade.core.tool.node.TreeNode;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 资源树节点
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ResourceTreeVO对象", description = "资源树节点")
public class ResourceTreeVO extends TreeNode {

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
	/**
	 * 是否叶子节点
	 */
	@ApiModelProperty(value = "是否叶子节点")
	private Boolean leaf;
	/**
	 * 是否有学生
	 */
	@ApiModelProperty(value = "是否有学生")
	private String hasStu;
	/**
	 * 资源平面图
	 */
	@ApiModelProperty(value = "资源平面图")
	private String resourcePlan;

}
