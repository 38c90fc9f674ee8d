/*
 * Carries one building's bed, occupant and free-bed Integer counts with its id and name. The Long
 * buildingId is written to JSON as a string so JavaScript clients keep full precision.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;

/**
 * 楼栋人数统计视图实体类
 */
@Data
@ApiModel(value = "AppBuidlingVO对象", description = "楼栋人数统计")
public class AppBuidlingVO implements Serializable {

	/**
	 * Fixed at 1 so serialized forms stay compatible across recompiles.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 楼栋ID
	 */
	@ApiModelProperty(value = "楼栋ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long buildingId;

	/**
	 * 楼栋名称
	 */
	@ApiModelProperty(value = "楼栋名称")
	private String buildingName;

	/**
	 * 床位数
	 */
	@ApiModelProperty(value = "床位数")
	private Integer beds;

	/**
	 * 已住人数
	 */
	@ApiModelProperty(value = "已住人数")
	private Integer inStus;

	/**
	 * 空床数
	 */
	@ApiModelProperty(value = "空床数")
	private Integer freeBeds;

}
