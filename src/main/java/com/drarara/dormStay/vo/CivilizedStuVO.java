/*
 * Extends the civilized-dorm applicant entity with a search keyword and the student's name, number
 * and political status for display. Equality includes the inherited entity fields through
 * callSuper.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.CivilizedStu;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 文明宿舍申请学生视图实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CivilizedStuVO对象", description = "文明宿舍申请学生")
public class CivilizedStuVO extends CivilizedStu {
	private static final long serialVersionUID = 1L;

	/**
	 * A free-text search term that is separate from the structured student fields below.
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	@ApiModelProperty(value = "姓名")
	private String studentName;

	@ApiModelProperty(value = "学号")
	private String studentNo;

	@ApiModelProperty(value = "政治面貌")
	private String politicsName;
}
