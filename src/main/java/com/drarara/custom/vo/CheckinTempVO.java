/*
 * Extends the CheckinTemp entity with a search keyword and the student name, number and bed text
 * for display. Lombok generates the accessors, and equals/hashCode also compare the inherited
 * fields.
 */
package com.drarara.custom.vo;

import io.swagger.annotations.ApiModelProperty;
import com.drarara.custom.entity.CheckinTemp;
import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * CheckinTemp视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CheckinTempVO对象", description = "CheckinTempVO对象")
public class CheckinTempVO extends CheckinTemp {

	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 学生姓名
	 */
	@ApiModelProperty(value = "学生姓名")
	private String studentName;

	/**
	 * 学号
	 */
	@ApiModelProperty(value = "学号")
	private String studentNo;

	/**
	 * 床位信息
	 */
	@ApiModelProperty(value = "床位信息")
	private String bedInfo;

}
