// Stand-in for the system service's org.springblade.system.entity.Param (a row of blade_param, a system setting).
package org.springblade.system.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("blade_param")
@ApiModel(value = "Param对象", description = "Param对象")
public class Param extends BasicEntity {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty("参数名")
	private String paramName;

	@ApiModelProperty("参数键")
	private String paramKey;

	@ApiModelProperty("参数值")
	private String paramValue;

	@ApiModelProperty("备注")
	private String remark;
}
