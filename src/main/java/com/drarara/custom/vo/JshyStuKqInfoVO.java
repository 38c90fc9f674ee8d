/*
 * View object that extends the entry and exit record entity with a quick-search keyword; Lombok's
 * generated equality also compares the inherited entity fields.
 */
package com.drarara.custom.vo;

import com.drarara.custom.entity.JshyStuKqInfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 进出明细表（定制） 视图实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "JshyStuKqInfoVO对象", description = "进出明细表（示例学院定制）")
public class JshyStuKqInfoVO extends JshyStuKqInfo {
	/**
	 * Fixed serialization version; changing it breaks deserializing previously serialized
	 * instances.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty("快捷查询关键字")
	private String queryKey;

}
