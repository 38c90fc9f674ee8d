/*
 * View of a user-to-building assignment, extending the UserBuilding entity with a quick key and
 * joined display fields: the resource name and the person's name and staff number.
 */
package com.drarara.dormDaily.vo;

import com.drarara.dormDaily.entity.UserBuilding;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * UserBuilding 视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "UserBuildingVO对象", description = "UserBuildingVO对象")
public class UserBuildingVO extends UserBuilding {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	@ApiModelProperty(value = "资源名称")
	private String buildingName;
	@ApiModelProperty(value = "人员姓名")
	private String userName;
	@ApiModelProperty(value = "人员工号")
	private String userNo;
}
