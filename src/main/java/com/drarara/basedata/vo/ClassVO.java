package com.drarara.basedata.vo;

import com.drarara.basedata.entity.Class;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.io.Serializable;

/**
 * 班级视图
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ClassVO对象", description = "班级视图")
public class ClassVO extends Class {

	private static final long serialVersionUID = 1L;

	/**
	 * majorName
	 */
	@ApiModelProperty(value = "majorName")
	private String majorName;
	/**
	 * deptName
	 */
	@ApiModelProperty(value = "deptName")
	private String deptName;

}
