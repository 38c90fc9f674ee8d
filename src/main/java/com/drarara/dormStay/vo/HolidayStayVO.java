/*
 * Extends the holiday-stay entity with a quick-search key and plain display strings: the student's
 * number, name, sex, department, major and class, the batch name, and the current and former bed.
 * Lombok's generated equals and hashCode cover these fields as well as the inherited ones, because
 * callSuper is true.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.HolidayStay;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 假期留宿视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "HolidayStayVO对象", description = "假期留宿")
public class HolidayStayVO extends HolidayStay {

	/**
	 * Fixed serial version for Java serialization; keep it unchanged unless old serialized forms
	 * should be rejected.
	 */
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
	 * 性别
	 */
	@ApiModelProperty(value = "性别")
	private String sex;

	/**
	 * 院系
	 */
	@ApiModelProperty(value = "院系")
	private String deptName;

	/**
	 * 专业
	 */
	@ApiModelProperty(value = "专业")
	private String majorName;

	/**
	 * 班级
	 */
	@ApiModelProperty(value = "班级")
	private String className;

	/**
	 * 批次名称
	 */
	@ApiModelProperty(value = "批次名称")
	private String batchName;

	/**
	 * 床位
	 */
	@ApiModelProperty(value = "床位")
	private String bedInfo;

	/**
	 * 原床位
	 */
	@ApiModelProperty(value = "原床位")
	private String oldBedInfo;

}
