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
 * 床位实体类（基础数据服务 base_beds）
 */
@Data
@TableName("base_beds")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "Beds对象", description = "床位")
public class Beds extends TenantBasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * bedName
	 */
	@ApiModelProperty(value = "bedName")
	private String bedName;
	/**
	 * roomId
	 */
	@ApiModelProperty(value = "roomId")
	private Long roomId;
	/**
	 * bedState
	 */
	@ApiModelProperty(value = "bedState")
	private String bedState;
	/**
	 * bedSex
	 */
	@ApiModelProperty(value = "bedSex")
	private String bedSex;
	/**
	 * remark
	 */
	@ApiModelProperty(value = "remark")
	private String remark;
	/**
	 * sort
	 */
	@ApiModelProperty(value = "sort")
	private Integer sort;

}
