/*
 * Adds a quick-search key to the monthly record entity; ICivroomTermService.exportExcelByQuery
 * takes this type as its filter.
 */
package com.drarara.custom.fjxxciv.vo;

import io.swagger.annotations.ApiModelProperty;
import com.drarara.custom.fjxxciv.entity.CivroomMonth;
import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * CivroomMonth视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CivroomMonthVO对象", description = "CivroomMonthVO对象")
public class CivroomMonthVO extends CivroomMonth {

	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

}
