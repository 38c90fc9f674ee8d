/*
 * Extends the StayDelay application entity with fields for listing or showing an application: a
 * quick-query key, the student's number, name, college, major and class, the assigned dorm, review
 * status, apply time, and whether the family knows. Lombok makes the accessors, and equality also
 * compares StayDelay's fields.
 */
package com.drarara.dormDaily.vo;

import com.drarara.dormDaily.entity.StayDelay;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 申请表实体VO类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "StayDelayVO对象", description = "StayDelayVO对象")
public class StayDelayVO extends StayDelay{
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	@ApiModelProperty(value = "学号")
	private String studentNo;
	@ApiModelProperty(value = "姓名")
	private String studentName;
	@ApiModelProperty(value = "学院")
	private String deptName;
	@ApiModelProperty(value = "专业")
	private String majorName;
	@ApiModelProperty(value = "班级")
	private String className;
	@ApiModelProperty(value = "分配宿舍")
	private String bedInfo;
	@ApiModelProperty(value = "审核状态")
	private String flowStatus;
	/**
	 * The apply time is a String, so this class does no date parsing.
	 */
	@ApiModelProperty(value = "申请时间")
	private String applyTime;
	@ApiModelProperty(value = "家人是否知晓")
	private String familyKnowName;
}
