/*
 * View object that extends the check-position entity with a search keyword and a display name for
 * the position area.
 */
package com.drarara.dormItory.baseInOut.vo;

import com.drarara.dormItory.baseInOut.entity.CheckPosition;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * PositionVO对象类
 *
 */
@Data
@ApiModel(value = "PositionVO对象", description = "基础位置表")
@EqualsAndHashCode(callSuper = true)
public class CheckPositionVO extends CheckPosition {
	private static final long serialVersionUID = 1L;

	/**
	 * selectPositionPage in the service wraps this value in % signs before querying.
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	@ApiModelProperty("位置区域名称")
    private String positionAreasName;

}
