/*
 * Tree node implementing the framework's INode, linked by id and parentId and carrying key, value
 * and label for display.
 */
package com.drarara.webservice.dto.h5;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import lombok.Data;
import org.springblade.core.tool.node.INode;

import java.util.ArrayList;
import java.util.List;

/**
 * 树节点(h5 接口)
 */
@Data
public class TreeNode implements INode<TreeNode> {

	private static final long serialVersionUID = 1L;

	/**
	 * Written as a JSON string so long ids survive JavaScript number precision; parentId is
	 * handled the same way.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	private Long id;

	@JsonSerialize(using = ToStringSerializer.class)
	private Long parentId;

	private String key;

	private String value;

	private String label;

	private Boolean disabled;

	/**
	 * Starts empty rather than null, so children can be added and serialized without a null check.
	 */
	private List<TreeNode> children = new ArrayList<>();

	private Boolean hasChildren;

}
