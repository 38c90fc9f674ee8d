/*
 * View object that extends the inspection item grade entity with a quick-search keyword; Lombok's
 * generated equality also compares the inherited entity fields.
 */
package com.drarara.custom.vo;

import com.drarara.custom.entity.InspectionItemGrade;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 检查项配置等级表 视图实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "InspectionItemGradeVO对象", description = "检查项配置等级表")
public class InspectionItemGradeVO extends InspectionItemGrade {
	/**
	 * Fixed serialization version; changing it breaks deserializing previously serialized
	 * instances.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty("快捷查询关键字")
	private String queryKey;

}
