/*
 * Extends the registration-address entity with one queryKey string for quick search; equals and
 * hashCode also compare the inherited entity fields because callSuper is true.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.RegisterAdd;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 登记地址视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "RegisterAddVO对象", description = "登记地址")
public class RegisterAddVO extends RegisterAdd {

	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

}
