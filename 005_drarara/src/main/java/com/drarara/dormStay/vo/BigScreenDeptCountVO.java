package com.drarara.dormStay.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * <p>
 * 学院存床位统计 VO
 * </p>
 */
@Data
public class BigScreenDeptCountVO {

	/**
	 * 学院名称
	 */
	@ApiModelProperty(value = "学院名称")
	private String deptName;

	/**
	 * 使用床位数
	 */
	@ApiModelProperty(value = "使用床位数")
	private Integer useBeds;

}
