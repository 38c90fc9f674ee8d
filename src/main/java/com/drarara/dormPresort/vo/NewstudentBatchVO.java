/*
 * Serializable option row for a new-student batch, holding its ID, batch name and school year. The
 * ID is written to JSON as a string, so 64-bit values stay exact for JavaScript clients.
 * schoolYear is free text, and no format is enforced here.
 */
package com.drarara.dormPresort.vo;

import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * NewstudentBatchVO
 */
@Data
@ApiModel(value = "NewstudentBatchVO对象", description = "NewstudentBatchVO对象")
public class NewstudentBatchVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 新生批次ID
	 */
	@ApiModelProperty(value = "新生批次ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long id;

	/**
	 * 新生批次名称
	 */
	@ApiModelProperty(value = "新生批次名称")
	private String batchName;

	/**
	 * 学年
	 */
	@ApiModelProperty(value = "学年")
	private String schoolYear;

}
