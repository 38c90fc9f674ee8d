package com.drarara.dormPresort.vo;

import java.util.List;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * BatchStudentVO
 */
@Data
@ApiModel(value = "BatchStudentVO对象", description = "BatchStudentVO对象")
public class BatchStudentVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * queryKey
	 */
	@ApiModelProperty(value = "queryKey")
	private String queryKey;

	/**
	 * keyWord
	 */
	@ApiModelProperty(value = "keyWord")
	private String keyWord;

	/**
	 * graduateBatchId
	 */
	@ApiModelProperty(value = "graduateBatchId")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long graduateBatchId;

	/**
	 * batchList
	 */
	@ApiModelProperty(value = "batchList")
	private List<Long> batchList;

	/**
	 * gradeList
	 */
	@ApiModelProperty(value = "gradeList")
	private List<Long> gradeList;

	/**
	 * levelList
	 */
	@ApiModelProperty(value = "levelList")
	private List<Long> levelList;

}
