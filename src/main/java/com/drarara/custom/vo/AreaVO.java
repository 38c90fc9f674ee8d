/*
 * Carries one third-party area record for synchronisation: its external code, the internal code
 * and the full multi-level name, with accessors generated by Lombok's @Data.
 */
package com.drarara.custom.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 三方地区同步数据传输对象实体类
 *
 */
@Data
@ApiModel(value = "GrantVO对象", description = "GrantVO对象")
public class AreaVO {
	private static final long serialVersionUID = 1L;
	@ApiModelProperty(value="三方区域代码")
	private String areacode;
	@ApiModelProperty(value="区域代码")
	private String codeinner;
	@ApiModelProperty(value="三方区域的完整名称，多层区域的名称用/分隔")
	private String areaname;


}
