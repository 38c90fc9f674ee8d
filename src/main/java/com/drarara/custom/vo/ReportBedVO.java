/*
 * Lombok data bean of three String fields with no identifier; Report1VO repeats these same three
 * fields.
 */
package com.drarara.custom.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class ReportBedVO {

	/**
	 * 学院
	 */
	@ApiModelProperty("学院")
	private String deptName;

	/**
	 * 培养层次
	 */
	@ApiModelProperty("培养层次")
	private String trainingLevel;

	/**
	 * 民族
	 */
	@ApiModelProperty("民族")
	private String nation;

}
