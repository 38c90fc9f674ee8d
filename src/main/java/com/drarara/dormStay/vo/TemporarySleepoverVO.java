/*
 * Extends the temporary-sleepover entity with filter inputs and display output. The filter side
 * holds a quick-search key, a single department id kept as a String, a list of Long ids for that
 * department and its sub-departments, and a date range both as one string and as separate start
 * and end strings, none of them parsed here. The display side holds the student's number, name,
 * sex, department, major and class, and the bed. Equality covers the inherited fields as well.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.TemporarySleepover;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 临时留宿视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "TemporarySleepoverVO对象", description = "临时留宿")
public class TemporarySleepoverVO extends TemporarySleepover {

	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 院系ID
	 */
	@ApiModelProperty(value = "院系ID")
	private String deptId;

	/**
	 * 院系及下级院系ID
	 */
	@ApiModelProperty(value = "院系及下级院系ID")
	private List<Long> deptIds;

	/**
	 * 日期范围
	 */
	@ApiModelProperty(value = "日期范围")
	private String date;

	/**
	 * 开始日期
	 */
	@ApiModelProperty(value = "开始日期")
	private String startDate;

	/**
	 * 结束日期
	 */
	@ApiModelProperty(value = "结束日期")
	private String endDate;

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
	 * 床位
	 */
	@ApiModelProperty(value = "床位")
	private String bedInfo;

}
