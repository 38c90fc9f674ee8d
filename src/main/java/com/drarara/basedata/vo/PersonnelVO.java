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
 * 人员
 */
@Data
@ApiModel(value = "PersonnelVO对象", description = "人员")
public class PersonnelVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id
	 */
	@ApiModelProperty(value = "id")
	private Long id;
	/**
	 * personnelNo
	 */
	@ApiModelProperty(value = "personnelNo")
	private String personnelNo;
	/**
	 * personnelName
	 */
	@ApiModelProperty(value = "personnelName")
	private String personnelName;
	/**
	 * deptName
	 */
	@ApiModelProperty(value = "deptName")
	private String deptName;

}
