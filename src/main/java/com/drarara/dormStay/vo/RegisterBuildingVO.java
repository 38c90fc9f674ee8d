/*
 * Extends the RegisterBuilding entity with a quick-search key and two display strings,
 * buildingName and userName, that nothing here fills; Lombok generates the accessors and an
 * equality that also covers inherited fields.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.RegisterBuilding;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 登记人员楼宇视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "RegisterBuildingVO对象", description = "登记人员楼宇")
public class RegisterBuildingVO extends RegisterBuilding {

	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 楼宇
	 */
	@ApiModelProperty(value = "楼宇")
	private String buildingName;

	/**
	 * 登记人员
	 */
	@ApiModelProperty(value = "登记人员")
	private String userName;

}
