/*
 * Extends the system config entity with a quick-search key; Lombok generates the accessors, and
 * equals/hashCode also compare the inherited config fields.
 */
package com.drarara.dormInOut.vo;

import com.drarara.dormInOut.entity.Config;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 系统参数配置视图实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ConfigVO对象", description = "系统参数配置表")
public class ConfigVO extends Config {
	private static final long serialVersionUID = 1L;
	@ApiModelProperty(value = "快速查询")
	private String queryKey;
}
