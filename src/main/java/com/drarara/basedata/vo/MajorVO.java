package com.drarara.basedata.vo;

import com.drarara.basedata.entity.Major;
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
 * 专业视图
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "MajorVO对象", description = "专业视图")
public class MajorVO extends Major {

	private static final long serialVersionUID = 1L;

	/**
	 * deptName
	 */
	@ApiModelProperty(value = "deptName")
	private String deptName;

}
