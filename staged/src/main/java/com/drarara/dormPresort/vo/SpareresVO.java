package com.drarara.dormPresort.vo;

import com.drarara.dormPresort.entity.Spareres;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Spareres视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "SpareresVO对象", description = "SpareresVO对象")
public class SpareresVO extends Spareres {

	private static final long serialVersionUID = 1L;

}
