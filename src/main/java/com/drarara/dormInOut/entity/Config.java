/*
 * Holds one system parameter in DORM_INOUT_CONFIG as a code, a display name and a text value. It
 * extends BasicEntity, so unlike the tenant-scoped entities it has no tenant column.
 */
package com.drarara.dormInOut.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;

/**
 * 系统参数配置表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_INOUT_CONFIG")
@ApiModel(value = "Config对象", description = "系统参数配置表")
public class Config extends BasicEntity {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "参数编码")
	@TableField("CODE")
	private String code;

	@ApiModelProperty(value = "参数名称")
	@TableField("CODE_NAME")
	private String codeName;

	/**
	 * Stored as text whatever the parameter means, so readers convert it themselves.
	 */
	@ApiModelProperty(value = "参数值")
	@TableField("CODE_VALUE")
	private String codeValue;

	@ApiModelProperty(value = "备注")
	@TableField("REMARK")
	private String remark;

}
