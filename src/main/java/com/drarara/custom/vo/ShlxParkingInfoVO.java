/*
 * Carries a parking record to and from the view layer. It inherits every entity field and adds a
 * quick-search key plus entry and exit time fields held as strings. Lombok generates the
 * accessors, and its equals/hashCode also compare the inherited fields.
 */
package com.drarara.custom.vo;

import com.drarara.custom.entity.ShlxParkingInfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 定制-停车信息视图实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ShlxParkingInfoVO对象", description = "示例学院定制-停车信息")
public class ShlxParkingInfoVO extends ShlxParkingInfo {
	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	@ApiModelProperty(value = "进校时间")
	private String accessTimes;
	/**
	 * The start and end bounds are plain strings, so binding them checks no date format.
	 */
	@ApiModelProperty(value = "进校时间")
	private String inStart;
	@ApiModelProperty(value = "进校时间")
	private String inEnd;
	@ApiModelProperty(value = "进校时间")
	private String outTimes;
	@ApiModelProperty(value = "出校时间")
	private String outStart;
	@ApiModelProperty(value = "出校时间")
	private String outEnd;
}
