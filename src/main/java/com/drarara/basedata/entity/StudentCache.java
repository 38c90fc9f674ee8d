package com.drarara.basedata.entity;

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
 * 学生缓存项
 */
@Data
@ApiModel(value = "StudentCache对象", description = "学生缓存项")
public class StudentCache implements Serializable {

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
	 * studentName
	 */
	@ApiModelProperty(value = "studentName")
	private String studentName;
	/**
	 * idCard
	 */
	@ApiModelProperty(value = "idCard")
	private String idCard;
	/**
	 * sex
	 */
	@ApiModelProperty(value = "sex")
	private String sex;

}
