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
 * 区域（校区/园区/楼栋/单元）实体类（基础数据服务 base_areas）
 */
@Data
@TableName("base_areas")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "Areas对象", description = "区域（校区/园区/楼栋/单元）")
public class Areas extends TenantBasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * areaName
	 */
	@ApiModelProperty(value = "areaName")
	private String areaName;
	/**
	 * areaLevel
	 */
	@ApiModelProperty(value = "areaLevel")
	private String areaLevel;
	/**
	 * parentId
	 */
	@ApiModelProperty(value = "parentId")
	private Long parentId;
	/**
	 * dahuaBuildingId
	 */
	@ApiModelProperty(value = "dahuaBuildingId")
	private Long dahuaBuildingId;
	/**
	 * areaCode
	 */
	@ApiModelProperty(value = "areaCode")
	private String areaCode;
	/**
	 * sort
	 */
	@ApiModelProperty(value = "sort")
	private Integer sort;
	/**
	 * remark
	 */
	@ApiModelProperty(value = "remark")
	private String remark;

}
