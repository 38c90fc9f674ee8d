/*
 * Tree node subtype adding no fields; equality still includes the inherited ones.
 */
package com.drarara.webservice.dto.h5;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 宿舍/组织树节点(h5 接口)
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DormTreeNode extends TreeNode {

	private static final long serialVersionUID = 1L;

}
