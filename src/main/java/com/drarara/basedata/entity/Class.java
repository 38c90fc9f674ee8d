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
 * 班级实体类（基础数据服务 base_class）
 */
@Data
@TableName("base_class")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "Class对象", description = "班级")
public class Class extends TenantBasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * className
	 */
	@ApiModelProperty(value = "className")
	private String className;
	/**
	 * classCode
	 */
	@ApiModelProperty(value = "classCode")
	private String classCode;
	/**
	 * majorId
	 */
	@ApiModelProperty(value = "majorId")
	private Long majorId;
	/**
	 * deptId
	 */
	@ApiModelProperty(value = "deptId")
	private Long deptId;
	/**
	 * grade
	 */
	@ApiModelProperty(value = "grade")
	private String grade;
	/**
	 * trainingLevel
	 */
	@ApiModelProperty(value = "trainingLevel")
	private String trainingLevel;

}
