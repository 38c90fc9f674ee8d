/*
 * Adds a quick-search key and joined display text for student, department, class and bed to a
 * not-in-school record, for paged lists.
 */
package com.drarara.dormInOut.vo;

import com.drarara.dormInOut.entity.NotInSchool;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 疑似不在校记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "NotInSchoolVO对象", description = "疑似不在校记录")
public class NotInSchoolVO extends NotInSchool {

	private static final long serialVersionUID = 1L;

	/**
	 * NotInSchoolServiceImpl rewrites a non-blank value into a %...% pattern in place before
	 * querying.
	 */
	@ApiModelProperty(value = "快速查询")
	private String queryKey;

	@ApiModelProperty(value = "学号")
	private String studentNo;

	@ApiModelProperty(value = "姓名")
	private String studentName;

	@ApiModelProperty(value = "院系")
	private String deptName;

	@ApiModelProperty(value = "班级")
	private String className;

	@ApiModelProperty(value = "床位信息")
	private String bedInfo;

}
