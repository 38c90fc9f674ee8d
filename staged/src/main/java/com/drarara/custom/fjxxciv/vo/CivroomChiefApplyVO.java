package com.drarara.custom.fjxxciv.vo;

import io.swagger.annotations.ApiModelProperty;
import com.drarara.custom.fjxxciv.entity.CivroomChiefApply;
import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * CivroomChiefApply视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CivroomChiefApplyVO对象", description = "CivroomChiefApplyVO对象")
public class CivroomChiefApplyVO extends CivroomChiefApply {

	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

}
