/*
 * Extends the inspection item entity with a quick-search key, enabled-value text and the item's
 * list of deduction grades; equals and hashCode also compare the inherited fields.
 */
package com.drarara.dormDaily.vo;

import com.drarara.custom.entity.InspectionItemGrade;
import com.drarara.dormDaily.entity.InspectionItem;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 检查项视图实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "InspectionItemVO对象", description = "InspectionItemVO对象")
public class InspectionItemVO extends InspectionItem {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("快捷查询")
	private String queryKey;

	@ApiModelProperty("启用")
	private String itemEnabledValue;

	@ApiModelProperty("扣分等级")
	private List<InspectionItemGrade> itemGradeList;

}
