package com.drarara.dormPresort.vo;

import com.drarara.dormPresort.entity.AutoPresort;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * AutoPresort视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "AutoPresortVO对象", description = "AutoPresortVO对象")
public class AutoPresortVO extends AutoPresort {

	private static final long serialVersionUID = 1L;

}
