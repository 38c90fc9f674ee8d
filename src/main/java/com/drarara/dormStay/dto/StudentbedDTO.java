/*
 * Extends the Studentbed entity with request fields used on mobile for batch checkout and for
 * swapping two students. Equality also compares the inherited fields.
 */
package com.drarara.dormStay.dto;

import com.drarara.dormStay.entity.Studentbed;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 数据传输对象实体类
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class StudentbedDTO extends Studentbed {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds several student keys in one String, so the caller that splits it decides the
	 * separator.
	 */
	@ApiModelProperty(value = "移动端退宿主键合集")
	private String studentIds;
	@ApiModelProperty(value = "移动端退宿原因")
	private String reason;

	/**
	 * Used together with studentId2 as the two keys whose beds are swapped.
	 */
	@ApiModelProperty(value = "移动端对调主键1")
	private String studentId1;
	@ApiModelProperty(value = "移动端对调主键2")
	private String studentId2;
}
