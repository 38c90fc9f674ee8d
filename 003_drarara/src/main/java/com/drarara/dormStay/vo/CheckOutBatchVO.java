/*
 * Adds display and query fields to the class-batch check-out entity for the API. It nests the
 * per-class detail views in checkOutClassList, so one object can carry a batch and its classes
 * together.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.CheckOutBatch;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CheckOutBatchVO对象", description = "班级批量退宿申请")
public class CheckOutBatchVO extends CheckOutBatch {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	@ApiModelProperty(value = "审核状态")
	private String applyNode;

	@ApiModelProperty(value = "班级集合")
	private String classIds;

	@ApiModelProperty(value = "申请人")
	private String applyUserName;

	@ApiModelProperty(value = "退宿班级")
	private String className;

	@ApiModelProperty(value = "原宿舍")
	private String roomsName;

	@ApiModelProperty(value = "退宿床位数")
	private String bedsNum;

	/**
	 * Holds the nested detail views, each with its own class names and student ids.
	 */
	@ApiModelProperty(value = "退宿床位数")
	private List<CheckOutDetailVO> checkOutClassList;

}
