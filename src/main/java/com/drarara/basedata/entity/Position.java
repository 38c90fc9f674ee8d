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
 * 定位点实体类（基础数据服务 base_position）
 */
@Data
@TableName("base_position")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "Position对象", description = "定位点")
public class Position extends TenantBasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * positionName
	 */
	@ApiModelProperty(value = "positionName")
	private String positionName;
	/**
	 * positionDescription
	 */
	@ApiModelProperty(value = "positionDescription")
	private String positionDescription;
	/**
	 * positionLatitude
	 */
	@ApiModelProperty(value = "positionLatitude")
	private String positionLatitude;
	/**
	 * positionLongitude
	 */
	@ApiModelProperty(value = "positionLongitude")
	private String positionLongitude;

}
