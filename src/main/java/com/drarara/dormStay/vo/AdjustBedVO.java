/*
 * View object for batch-adjustment bed resources, adding location IDs and room sex to the
 * inherited AdjustBed fields; Lombok generates accessors, and equality includes superclass fields.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.AdjustBed;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 批量调宿床位资源表视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "AdjustBedVO对象", description = "批量调宿床位资源表")
public class AdjustBedVO extends AdjustBed {
	private static final long serialVersionUID = 1L;

	//快捷查询关键字
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * These four IDs give the new location from campus down to unit; this class only carries them.
	 */
	@ApiModelProperty(value = "新校区ID")
	private Long campusId;

	@ApiModelProperty(value = "新园区ID")
	private Long parkId;

	@ApiModelProperty(value = "新楼宇ID")
	private Long buildingId;

	@ApiModelProperty(value = "新单元ID")
	private Long unitId;

	@ApiModelProperty(value = "房间性别")
	private String roomSex;

}
