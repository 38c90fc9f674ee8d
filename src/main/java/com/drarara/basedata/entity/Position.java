/*
 * Maps a row of base_position, a named point with a category, a description and coordinates.
 * Latitude and longitude are held as strings, so callers must parse them before any numeric use,
 * and no field here needs the string id serializer.
 */
package com.drarara.basedata.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import org.springblade.core.mp.basic.TenantBasicEntity;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 定位点实体类（基础数据服务 base_position）
 */
@Data
@TableName("base_position")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "Position对象", description = "定位点")
public class Position extends TenantBasicEntity {

	/**
	 * Fixed version id for serialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 位置名称
	 */
	@ApiModelProperty(value = "位置名称")
	private String positionName;
	/**
	 * 位置类别
	 */
	@ApiModelProperty(value = "位置类别")
	private String positionCategory;
	/**
	 * 位置描述
	 */
	@ApiModelProperty(value = "位置描述")
	private String positionDescription;
	/**
	 * 纬度
	 */
	@ApiModelProperty(value = "纬度")
	private String positionLatitude;
	/**
	 * 经度
	 */
	@ApiModelProperty(value = "经度")
	private String positionLongitude;

}
