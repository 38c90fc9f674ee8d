/*
 * Extends the security-user entity for the view layer with one extra quick-search key; Lombok's
 * equals/hashCode include the inherited entity fields because callSuper is true.
 */
package com.drarara.custom.vo;

import com.drarara.custom.entity.ShlxSecurityUser;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 定制-安保用户管理视图实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ShlxSecurityUserVO对象", description = "示例学院定制-安保用户管理")
public class ShlxSecurityUserVO extends ShlxSecurityUser {
	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;


}
