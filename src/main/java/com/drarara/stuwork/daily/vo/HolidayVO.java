/*
 * Holiday setting as shown in lists: the Holiday columns plus a search keyword, labels for the
 * enable flag, semester and school year, and isEnableSchoolYear, a text flag telling whether the
 * school year may be chosen.
 */
package com.drarara.stuwork.daily.vo;

import com.drarara.stuwork.daily.entity.Holiday;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学工节假日设置表 视图对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "HolidayVO对象", description = "学工节假日设置表")
public class HolidayVO extends Holiday {

	/**
	 * Serial version stays fixed so serialized instances remain readable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 是否启用
	 */
	@ApiModelProperty(value = "是否启用")
	private String isEnableName;

	/**
	 * 学期
	 */
	@ApiModelProperty(value = "学期")
	private String semesterName;

	/**
	 * 学年
	 */
	@ApiModelProperty(value = "学年")
	private String schoolYearName;

	/**
	 * 学年是否可选
	 */
	@ApiModelProperty(value = "学年是否可选")
	private String isEnableSchoolYear;
}
