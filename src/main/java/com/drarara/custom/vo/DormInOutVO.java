/*
 * Holds in-dorm and out-of-dorm head counts for one named entry, plus a type and two menu path and
 * id pairs, one for a department and one for a building; Lombok's @Data generates the accessors.
 */
package com.drarara.custom.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class DormInOutVO {
	@ApiModelProperty(value = "名称")
	private String name;
	@ApiModelProperty(value = "在寝人数")
	private Integer inStus;
	@ApiModelProperty(value = "不在寝人数")
	private Integer outStus;
	@ApiModelProperty(value = "类型")
	private String type;
	@ApiModelProperty(value = "菜单路径")
	private String deptMenuPath;
	@ApiModelProperty(value = "菜单Id")
	private String deptMenuId;
	@ApiModelProperty(value = "菜单路径")
	private String buildMenuPath;
	@ApiModelProperty(value = "菜单Id")
	private String buildMenuId;
}
