package com.drarara.basedata.vo;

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
 * 学生编号
 */
@Data
@ApiModel(value = "StuNosVO对象", description = "学生编号")
public class StuNosVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id
	 */
	@ApiModelProperty(value = "id")
	private Long id;
	/**
	 * studentNo
	 */
	@ApiModelProperty(value = "studentNo")
	private String studentNo;
	/**
	 * candidateNo
	 */
	@ApiModelProperty(value = "candidateNo")
	private String candidateNo;

}
