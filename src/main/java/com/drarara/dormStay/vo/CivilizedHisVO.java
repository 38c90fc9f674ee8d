/*
 * Extends the civilized-dorm status history entity with a quick-search keyword, and callSuper
 * equality means two views match only when inherited fields also match.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.CivilizedHis;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 文明宿舍申请修改状态历史视图实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CivilizedHisVO对象", description = "文明宿舍申请修改状态历史")
public class CivilizedHisVO extends CivilizedHis {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
}
