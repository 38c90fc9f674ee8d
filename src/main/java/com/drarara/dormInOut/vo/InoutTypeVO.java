/*
 * Extends the InoutType entity with extra string fields for view output, so it inherits every
 * entity property; Lombok generates the accessors, and because callSuper is true, equals and
 * hashCode also compare the parent's fields.
 */
package com.drarara.dormInOut.vo;

import com.drarara.dormInOut.entity.InoutType;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 进出考勤类型表 视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "InoutTypeVO对象", description = "进出考勤类型表")
public class InoutTypeVO extends InoutType {
	private static final long serialVersionUID = 1L;

	/**
	* 快捷查询关键字
	*/
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	/**
	 * Nothing in this class sets the fields below; they hold whatever callers assign.
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String recordTypeName;
	@ApiModelProperty(value = "快捷查询关键字")
	private String title;
	@ApiModelProperty(value = "快捷查询关键字")
	private String value;
	@ApiModelProperty(value = "快捷查询关键字")
	private String prop;
	@ApiModelProperty(value = "快捷查询关键字")
	private String sty;
}
