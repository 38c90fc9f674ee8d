/*
 * Groups a batch of GrantVO entries with a page size, and each grant keeps its own areas and time
 * window.
 */
package com.drarara.custom.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 *
 * TeacherGrantVO视图实体类
 *
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "TeacherGrantVO对象", description = "TeacherGrantVO对象")
public class TeacherGrantVO {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "授权名单grant的数组")
	private List<GrantVO> grants;

	@ApiModelProperty(value = "分页大小")
	private Integer pagesize;
}
