package com.drarara.basedata.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import org.springblade.core.mp.basic.TenantBasicEntity;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 专业实体类（基础数据服务 base_major）
 */
@Data
@TableName("base_major")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "Major对象", description = "专业")
public class Major extends TenantBasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * majorName
	 */
	@ApiModelProperty(value = "majorName")
	private String majorName;
	/**
	 * majorCode
	 */
	@ApiModelProperty(value = "majorCode")
	private String majorCode;
	/**
	 * deptId
	 */
	@ApiModelProperty(value = "deptId")
	private Long deptId;
	/**
	 * trainingLevel
	 */
	@ApiModelProperty(value = "trainingLevel")
	private String trainingLevel;

}
