package com.drarara.custom.vo;

import com.drarara.custom.entity.FjxxPayinfo;
import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * FjxxPayinfo视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "FjxxPayinfoVO对象", description = "FjxxPayinfoVO对象")
public class FjxxPayinfoVO extends FjxxPayinfo {

	private static final long serialVersionUID = 1L;

}
