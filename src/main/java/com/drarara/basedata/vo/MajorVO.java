/*
 * Adds the department name to the Major entity for display. Lombok equality also compares the
 * inherited Major fields.
 */
package com.drarara.basedata.vo;

import com.drarara.basedata.entity.Major;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 专业视图
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "MajorVO对象", description = "专业视图")
public class MajorVO extends Major {

	private static final long serialVersionUID = 1L;

	/**
	 * 院系名称
	 */
	@ApiModelProperty(value = "院系名称")
	private String deptName;

}
