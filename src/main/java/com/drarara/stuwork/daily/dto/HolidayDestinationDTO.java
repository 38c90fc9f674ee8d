/*
 * Extends the HolidayDestination entity with query inputs: a quick-search key; schoolYear,
 * isEnable and holidayName, which share their names with Holiday's fields; native place; the
 * leave-registration date as a string; and a list of student status values. HolidayDestination
 * itself declares none of these fields.
 */
package com.drarara.stuwork.daily.dto;

import com.drarara.stuwork.daily.entity.HolidayDestination;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 节假日去向登记查询 视图对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "HolidayDestinationDTO对象", description = "节假日去向登记查询")
public class HolidayDestinationDTO extends HolidayDestination {

	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 学年
	 */
	@ApiModelProperty(value = "学年")
	private String schoolYear;

	/**
	 * 是否启用
	 */
	@ApiModelProperty(value = "是否启用")
	private String isEnable;

	/**
	 * 籍贯
	 */
	@ApiModelProperty(value = "籍贯")
	private String nativePlace;

	/**
	 * 节假日名称
	 */
	@ApiModelProperty(value = "节假日名称")
	private String holidayName;

	/**
	 * 离校登记日期
	 */
	@ApiModelProperty(value = "离校登记日期")
	private String outRegistrationTimeStr;

	/**
	 * 内部学生学籍状态
	 */
	@ApiModelProperty(value = "内部学生学籍状态")
	private List<String> statusList;
}
