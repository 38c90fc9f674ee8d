package com.drarara.basedata.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import org.springblade.core.mp.basic.TenantBasicEntity;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 楼层实体类（基础数据服务 base_floors）
 */
@Data
@TableName("base_floors")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "Floors对象", description = "楼层")
public class Floors extends TenantBasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * floorName
	 */
	@ApiModelProperty(value = "floorName")
	private String floorName;
	/**
	 * areaId
	 */
	@ApiModelProperty(value = "areaId")
	private Long areaId;
	/**
	 * floorPlan
	 */
	@ApiModelProperty(value = "floorPlan")
	private String floorPlan;
	/**
	 * dahuaFloorId
	 */
	@ApiModelProperty(value = "dahuaFloorId")
	private Long dahuaFloorId;
	/**
	 * sort
	 */
	@ApiModelProperty(value = "sort")
	private Integer sort;

}
