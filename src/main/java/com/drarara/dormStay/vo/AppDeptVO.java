/*
 * Pairs a department or major name with a count of abnormal students, used by AppCountVO's lists.
 */
package com.drarara.dormStay.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors
public class AppDeptVO {

	@ApiModelProperty(value = "院系或专业名称")
	private String deptName;
	@ApiModelProperty(value = "异常人数")
	private Integer unStus;
}
