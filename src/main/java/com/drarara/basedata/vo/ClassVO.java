/*
 * Adds the major and department names to the Class entity for display, and equality includes the
 * parent fields. The imported Class is the project's entity, not java.lang.Class.
 */
package com.drarara.basedata.vo;

import com.drarara.basedata.entity.Class;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 班级视图
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ClassVO对象", description = "班级视图")
public class ClassVO extends Class {

	private static final long serialVersionUID = 1L;

	/**
	 * 专业名称
	 */
	@ApiModelProperty(value = "专业名称")
	private String majorName;
	/**
	 * 院系名称
	 */
	@ApiModelProperty(value = "院系名称")
	private String deptName;

}
