/*
 * Bed-check inspector view that extends the Bedchecker entity with a quick key, a department
 * filter, student and department display names and a check type label.
 */
package com.drarara.dormDaily.vo;

import com.drarara.dormDaily.entity.Bedchecker;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Bedchecker 视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "BedcheckerVO对象", description = "BedcheckerVO对象")
public class BedcheckerVO extends Bedchecker {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	@ApiModelProperty(value = "学院id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;
	/**
	 * Holds the department together with its subordinate departments as a list, while deptId stays
	 * the single chosen department.
	 */
	@ApiModelProperty(value = "学院及下级学院id")
	private java.util.List<Long> deptIds;
	@ApiModelProperty(value = "学号")
	private String studentNo;
	@ApiModelProperty(value = "姓名")
	private String studentName;
	@ApiModelProperty(value = "学院")
	private String deptName;
	@ApiModelProperty(value = "班级")
	private String className;
	@ApiModelProperty(value = "检查类型名称")
	private String checkTypeName;
}
