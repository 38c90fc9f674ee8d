/*
 * Inspector view that extends the Inspector entity with a quick key and scope inputs by department
 * or building. It also adds a list of scope entries with its display name, a list of inspector
 * ids, the inspector's name and staff number, and a type string.
 */
package com.drarara.dormDaily.vo;

import com.drarara.dormDaily.entity.Inspector;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Inspector 视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "InspectorVO对象", description = "InspectorVO对象")
public class InspectorVO extends Inspector {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	@ApiModelProperty(value = "检查范围-学院")
	private String scopeDept;
	@ApiModelProperty(value = "检查范围-楼宇")
	private String scopeBuilding;
	@ApiModelProperty(value = "检查范围集合")
	private List<String> inspectScopeList;
	@ApiModelProperty(value = "检查范围名称")
	private String inspectScopeName;
	@ApiModelProperty(value = "检查人集合")
	private List<Long> inspectorList;
	@ApiModelProperty(value = "检查人姓名")
	private String xgName;
	@ApiModelProperty(value = "检查人工号")
	private String xgh;
	@ApiModelProperty(value = "类型")
	private String type;
}
