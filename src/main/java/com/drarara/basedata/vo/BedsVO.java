package com.drarara.basedata.vo;

import com.drarara.basedata.entity.Beds;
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
 * 床位视图
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "BedsVO对象", description = "床位视图")
public class BedsVO extends Beds {

	private static final long serialVersionUID = 1L;

	/**
	 * bedNameFull
	 */
	@ApiModelProperty(value = "bedNameFull")
	private String bedNameFull;
	/**
	 * roomNameFull
	 */
	@ApiModelProperty(value = "roomNameFull")
	private String roomNameFull;
	/**
	 * studentName
	 */
	@ApiModelProperty(value = "studentName")
	private String studentName;
	/**
	 * isExist
	 */
	@ApiModelProperty(value = "isExist")
	private Boolean isExist;

}
