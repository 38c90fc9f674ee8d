/*
 * Extends the deposit registration entity for API use with a quick-search keyword, the student
 * number and name, and the handling date held as a string. Lombok generates accessors, and its
 * equality includes the superclass fields.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.DepositRegister;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * DepositRegisterVO对象
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value="DepositRegisterVO对象", description="寄存登记表")
public class DepositRegisterVO extends DepositRegister {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value="快捷查询关键字")
	private String queryKey;
	/**
	 * 学号
	 */
	@ApiModelProperty("学号")
	private String studentNo;
	/**
	 * 姓名
	 */
	@ApiModelProperty("姓名")
	private String studentName;
	/**
	 * 办理日期
	 */
	@ApiModelProperty("办理日期")
	private String depositDateStr;

}
