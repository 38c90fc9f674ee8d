package com.drarara.custom.vo;

import io.swagger.annotations.ApiModelProperty;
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

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

}
