package com.drarara.custom.vo;

import com.drarara.custom.entity.WhzyStudentbedCheckout;
import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * WhzyStudentbedCheckout视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "WhzyStudentbedCheckoutVO对象", description = "WhzyStudentbedCheckoutVO对象")
public class WhzyStudentbedCheckoutVO extends WhzyStudentbedCheckout {

	private static final long serialVersionUID = 1L;

}
