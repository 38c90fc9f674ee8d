/*
 * Extends the StayHoildays entity with student, department, major, class, bed, review-status,
 * application-time and family-awareness text fields, plus a quick-search keyword. Lombok @Data
 * generates the accessors, and @EqualsAndHashCode(callSuper = true) makes equality and hashing
 * cover the inherited entity fields as well as these.
 */
package com.drarara.dormDaily.vo;

import com.drarara.dormDaily.entity.StayHoildays;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * StayHoildays 视图实体类
 *
 * @ClassName StayHoildaysVO
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "StayHoildaysVO对象", description = "StayHoildaysVO对象")
public class StayHoildaysVO extends StayHoildays {
	private static final long serialVersionUID = 1L;
	/**
	 * Quick-search keyword, which holds query input rather than descriptive record data like the
	 * fields below.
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
	 * 学院
	 */
	@ApiModelProperty(value = "学院")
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
	 * 学生分配宿舍信息
	 */
	@ApiModelProperty(value = "分配宿舍")
	private String bedInfo;

	/**
	 * 审核状态
	 */
	@ApiModelProperty(value = "审核状态")
	private String flowStatus;

	/**
	 * 申请时间
	 */
	@ApiModelProperty(value = "申请时间")
	private String applyTime;

	/**
	 * 家人是否知晓
	 */
	@ApiModelProperty(value = "家人是否知晓")
	private String familyKnowName;
}
