/*
 * A staged deduction row enriched for display with the inspection item's name, its deduction type
 * and its score value. These three extra fields have no column mapping of their own.
 */
package com.drarara.custom.fjxxciv.vo;

import io.swagger.annotations.ApiModelProperty;
import com.drarara.custom.fjxxciv.entity.CivroomDeatilStaging;
import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * CivroomDeatilStaging视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CivroomDeatilStagingVO对象", description = "CivroomDeatilStagingVO对象")
public class CivroomDeatilStagingVO extends CivroomDeatilStaging {

	private static final long serialVersionUID = 1L;

	/**
	 * 检查项名称
	 */
	@ApiModelProperty(value = "检查项名称")
	private String itemName;

	/**
	 * 扣分类型
	 */
	@ApiModelProperty(value = "扣分类型")
	private String scoreType;

	/**
	 * 分值
	 */
	@ApiModelProperty(value = "分值")
	private Integer score;

}
