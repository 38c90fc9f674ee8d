/*
 * Response object for holiday settings. It inherits every Holiday field and adds display strings
 * for the enable flag, school year, semester and school-year status, plus a quick-search keyword.
 * Lombok generates the accessors, and equals/hashCode include the inherited fields.
 */
package com.drarara.dormInOut.vo;

import com.drarara.dormInOut.entity.Holiday;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 
 *  数据返回VO定义
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "HolidayVO对象", description = "宿管节假日设置表")
public class HolidayVO extends Holiday {
	private static final long serialVersionUID = 1L;

	/**
	 * 是否启用
	 */
	@ApiModelProperty(value = "是否启用")
	private String isEnableName;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 学年
	 */
	@ApiModelProperty(value = "学年")
	private String schoolYearName;
	/**
	 * 学期
	 */
	@ApiModelProperty(value = "学期")
	private String semesterName;


	/**
	 * 学年是否启用
	 */
	@ApiModelProperty(value = "学年是否启用")
	private String isEnableSchoolYear;
}
