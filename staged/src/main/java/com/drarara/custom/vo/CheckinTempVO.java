package com.drarara.custom.vo;

import com.drarara.custom.entity.CheckinTemp;
import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * CheckinTemp视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CheckinTempVO对象", description = "CheckinTempVO对象")
public class CheckinTempVO extends CheckinTemp {

	private static final long serialVersionUID = 1L;

}
