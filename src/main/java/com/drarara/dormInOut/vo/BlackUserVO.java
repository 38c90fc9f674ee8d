/*
 * Extends the blacklist entity with a quick-search key and a college name; Lombok generates the
 * accessors, and equals/hashCode also compare the inherited fields.
 */
package com.drarara.dormInOut.vo;

import com.drarara.dormInOut.entity.BlackUser;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 黑名单视图实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "BlackUserVO对象", description = "黑名单")
public class BlackUserVO extends BlackUser {
	private static final long serialVersionUID = 1L;
	/**
	 * A search input sent along with the blacklist fields.
	 */
	@ApiModelProperty(value = "快速查询")
	private String queryKey;
	@ApiModelProperty(value = "院系")
	private String collegeName;

}
