/*
 * Adds search and display fields to the StudentbedChoose entity: a quick-search keyword, a student
 * number, a student name and a bed description string. Because of callSuper = true, equals and
 * hashCode also cover the inherited entity fields.
 */
package com.drarara.dormPresort.vo;

import com.drarara.dormPresort.entity.StudentbedChoose;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * StudentbedChoose视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "StudentbedChooseVO对象", description = "StudentbedChooseVO对象")
public class StudentbedChooseVO extends StudentbedChoose {

	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 学号
	 */
	@ApiModelProperty(value = "学号")
	private String studentNo;

	/**
	 * 姓名
	 */
	@ApiModelProperty(value = "姓名")
	private String studentName;

	/**
	 * 床位信息
	 */
	@ApiModelProperty(value = "床位信息")
	private String bedInfo;

}
