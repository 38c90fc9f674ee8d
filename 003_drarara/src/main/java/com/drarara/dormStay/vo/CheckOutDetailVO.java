/*
 * Adds readable department, major, class and grade names to the check-out detail entity, along
 * with the ids of the students leaving; CheckOutBatchVO holds a list of these.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.CheckOutDetail;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CheckOutDetailVO对象", description = "批量退宿详情")
public class CheckOutDetailVO extends CheckOutDetail {
	private static final long serialVersionUID = 1L;


	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	@ApiModelProperty(value = "学院名称")
	private String deptName;

	/**
	 * Lombok still generates getMajorName and setMajorName for this capitalised field.
	 */
	@ApiModelProperty(value = "专业名称")
	private String MajorName;

	@ApiModelProperty(value = "班级名称")
	private String className;

	@ApiModelProperty(value = "年级")
	private String grade;

	/**
	 * Unlike the report ids, these Longs have no ToStringSerializer, so they are written as JSON
	 * numbers.
	 */
	@ApiModelProperty(value = "退宿学生集合")
	private List<Long> studentIds;


}
