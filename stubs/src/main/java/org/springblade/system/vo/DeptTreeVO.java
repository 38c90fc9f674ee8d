// Stand-in for the system service's org.springblade.system.vo.DeptTreeVO (a node of the department tree).
package org.springblade.system.vo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import lombok.Data;
import org.springblade.core.tool.node.INode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Data
public class DeptTreeVO implements INode<INode>, Serializable {

	private static final long serialVersionUID = 1L;

	@JsonSerialize(using = ToStringSerializer.class)
	private Long id;

	@JsonSerialize(using = ToStringSerializer.class)
	private Long key;

	@JsonSerialize(using = ToStringSerializer.class)
	private Long value;

	@JsonSerialize(using = ToStringSerializer.class)
	private Long parentId;

	private String title;

	private String label;

	private String level;

	private String code;

	private String classes;

	private Boolean disabled;

	private Boolean hasChildren;

	private String isTriggerLoad;

	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	private List<INode> children;

	@Override
	public List<INode> getChildren() {
		if (this.children == null) {
			this.children = new ArrayList<>();
		}
		return this.children;
	}
}
