package com.drarara.basedata.vo;

import org.springblade.core.tool.node.TreeNode;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.io.Serializable;

/**
 * 资源树节点
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ResourceTreeVO对象", description = "资源树节点")
public class ResourceTreeVO extends TreeNode {

	private static final long serialVersionUID = 1L;

	/**
	 * label
	 */
	@ApiModelProperty(value = "label")
	private String label;
	/**
	 * level
	 */
	@ApiModelProperty(value = "level")
	private String level;
	/**
	 * disabled
	 */
	@ApiModelProperty(value = "disabled")
	private Boolean disabled;
	/**
	 * leaf
	 */
	@ApiModelProperty(value = "leaf")
	private Boolean leaf;
	/**
	 * hasStu
	 */
	@ApiModelProperty(value = "hasStu")
	private String hasStu;
	/**
	 * resourcePlan
	 */
	@ApiModelProperty(value = "resourcePlan")
	private String resourcePlan;

}
