/*
 * View object for an attendance type that extends the InoutType entity with a quick-search keyword
 * and a record type name, with Lombok accessors and with equals and hashCode that include the
 * inherited fields.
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
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	@ApiModelProperty(value = "快捷查询关键字")
	private String recordTypeName;

}
