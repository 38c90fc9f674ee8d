/*
 * Extends the civilized-dorm batch entity with query-only fields, and the callSuper equality
 * compares inherited entity fields as well.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.CivilizedBatch;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 文明宿舍批次表视图实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CivilizedBatchVO对象", description = "文明宿舍批次表")
public class CivilizedBatchVO extends CivilizedBatch {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	@ApiModelProperty(value = "限制违纪类型")
	private String itemName;

	/**
	 * Each entry is a string array, so one scope is an ordered group of values.
	 */
	@ApiModelProperty(value = "范围")
	private List<String[]> scopeList;
}
