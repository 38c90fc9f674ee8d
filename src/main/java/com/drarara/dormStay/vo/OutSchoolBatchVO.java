/*
 * Extends the day-student batch entity with a search keyword, a student count and a display name
 * for the all-students flag; Lombok supplies accessors, and equality also compares the inherited
 * entity fields.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.OutSchoolBatch;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 走读开放批次 视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "OutSchoolBatchVO对象", description = "走读开放批次")
public class OutSchoolBatchVO extends OutSchoolBatch {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	@ApiModelProperty(value = "学生数")
	private Integer stuNum;

	@ApiModelProperty(value = "是否全部学生")
	private String isAllName;

}
