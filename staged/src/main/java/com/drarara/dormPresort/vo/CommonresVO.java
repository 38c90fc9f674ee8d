package com.drarara.dormPresort.vo;

import com.drarara.dormPresort.entity.Commonres;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Commonres视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CommonresVO对象", description = "CommonresVO对象")
public class CommonresVO extends Commonres {

	private static final long serialVersionUID = 1L;

}
