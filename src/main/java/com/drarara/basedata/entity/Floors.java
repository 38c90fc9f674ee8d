/*
 * Maps a row of base_floors. areaId places a floor in an area and rooms point back to it through
 * floorId, so this is the link between areas and rooms. floorPlan holds the plan as text, and sort
 * orders floors.
 */
package com.drarara.basedata.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import org.springblade.core.mp.basic.TenantBasicEntity;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 楼层实体类（基础数据服务 base_floors）
 */
@Data
@TableName("base_floors")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "Floors对象", description = "楼层")
public class Floors extends TenantBasicEntity {

	/**
	 * Fixed version id. Long ids serialize as JSON strings to keep 64-bit values exact.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 楼层名称
	 */
	@ApiModelProperty(value = "楼层名称")
	private String floorName;
	/**
	 * 所属区域id
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "所属区域id")
	private Long areaId;
	/**
	 * 楼层平面图
	 */
	@ApiModelProperty(value = "楼层平面图")
	private String floorPlan;
	/**
	 * 大华楼层id
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "大华楼层id")
	private Long dahuaFloorId;
	/**
	 * 排序
	 */
	@ApiModelProperty(value = "排序")
	private Integer sort;

}
