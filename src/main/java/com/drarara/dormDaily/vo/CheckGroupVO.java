/*
 * Carries one hygiene-check statistics group, with its weight, name, code and member count. Lombok
 * generates the accessors.
 */
package com.drarara.dormDaily.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel("卫生检查统计规则 vo 对象")
public class CheckGroupVO {

	@ApiModelProperty("权重")
	private Integer weight;

	@ApiModelProperty("小组名称")
	private String groupName;

	@ApiModelProperty("小组代码")
	private String groupCode;

	@ApiModelProperty("成员人数")
	private Integer memberNum;

}
