package com.drarara.basedata.vo;

import com.drarara.basedata.entity.Floors;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.io.Serializable;

/**
 * 楼层视图
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "FloorsVO对象", description = "楼层视图")
public class FloorsVO extends Floors {

	private static final long serialVersionUID = 1L;

	/**
	 * roomNum
	 */
	@ApiModelProperty(value = "roomNum")
	private Integer roomNum;
	/**
	 * bedNum
	 */
	@ApiModelProperty(value = "bedNum")
	private Integer bedNum;
	/**
	 * checkInNum
	 */
	@ApiModelProperty(value = "checkInNum")
	private Integer checkInNum;
	/**
	 * checkOutNum
	 */
	@ApiModelProperty(value = "checkOutNum")
	private Integer checkOutNum;

}
