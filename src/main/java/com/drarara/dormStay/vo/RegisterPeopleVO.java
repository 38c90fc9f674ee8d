/*
 * Extends the RegisterPeople entity with a quick-search key and a deptName display string; Lombok
 * supplies the accessors, and equality compares inherited fields too since callSuper is true.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.RegisterPeople;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 登记人员信息视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "RegisterPeopleVO对象", description = "登记人员信息")
public class RegisterPeopleVO extends RegisterPeople {

	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 部门名称
	 */
	@ApiModelProperty(value = "部门名称")
	private String deptName;

}
