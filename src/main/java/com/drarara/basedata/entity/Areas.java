/*
 * Maps a row of base_areas for one area. parentId points to the enclosing area, so areas form a
 * tree that floors hang from through their areaId. Long ids are written as JSON strings, so
 * clients that hold them as JavaScript numbers don't lose digits above 2^53.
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
 * 区域（校区/园区/楼栋/单元）实体类（基础数据服务 base_areas）
 */
@Data
@TableName("base_areas")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "Areas对象", description = "区域（校区/园区/楼栋/单元）")
public class Areas extends TenantBasicEntity {

	/**
	 * Fixed version id. Equality also goes through the superclass's equals.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 区域名称
	 */
	@ApiModelProperty(value = "区域名称")
	private String areaName;
	/**
	 * 区域级别
	 */
	@ApiModelProperty(value = "区域级别")
	private String areaLevel;
	/**
	 * 上级id
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "上级id")
	private Long parentId;
	/**
	 * 大华楼栋id
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "大华楼栋id")
	private Long dahuaBuildingId;
	/**
	 * 区域编码
	 */
	@ApiModelProperty(value = "区域编码")
	private String areaCode;
	/**
	 * 排序
	 */
	@ApiModelProperty(value = "排序")
	private Integer sort;
	/**
	 * 备注
	 */
	@ApiModelProperty(value = "备注")
	private String remark;

}
