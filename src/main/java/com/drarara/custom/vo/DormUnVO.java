/*
 * Lombok-backed holder pairing male and female counts with one menu path and menu id.
 */
package com.drarara.custom.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class DormUnVO {
	
	@ApiModelProperty(value = "男生")
	private Integer males;

	@ApiModelProperty(value = "女生")
	private Integer females;

	@ApiModelProperty(value = "菜单路径")
	private String menuPath;

	@ApiModelProperty(value = "菜单Id")
	private String menuId;

}
