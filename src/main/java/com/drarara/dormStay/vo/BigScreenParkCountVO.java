package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import org.springblade.core.mp.basic.NumNullJsonSerializer;

/**
 * <p>
 * 首页总计 VO
 * </p>
 */
@Data
public class BigScreenParkCountVO {

	/**
	 * 园区id
	 */
	@ApiModelProperty(value = "园区Id")
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	private Long parkId;

	/**
	 * 园区名称
	 */
	@ApiModelProperty(value = "园区名称")
	private String parkName;



	/**
	 * 楼宇列表
	 */
	@ApiModelProperty(value = "楼宇列表")
	private List<BigScreenBuildingCountVO> buildingList;

}
