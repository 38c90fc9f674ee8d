/*
 * Maps a row of base_class, linking a class to its major and department by id. Inside this package
 * the simple name Class means this entity, not java.lang.Class, so reflective code here must
 * qualify the latter.
 */
package com.drarara.basedata.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import org.springblade.core.mp.basic.TenantBasicEntity;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 班级实体类（基础数据服务 base_class）
 */
@Data
@TableName("base_class")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "Class对象", description = "班级")
public class Class extends TenantBasicEntity {

	/**
	 * Fixed version id. The id fields are serialized as strings, so large values survive JSON
	 * parsing in browsers.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 班级名称
	 */
	@ApiModelProperty(value = "班级名称")
	private String className;
	/**
	 * 班级编码
	 */
	@ApiModelProperty(value = "班级编码")
	private String classCode;
	/**
	 * 专业id
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "专业id")
	private Long majorId;
	/**
	 * 院系id
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "院系id")
	private Long deptId;
	/**
	 * 年级
	 */
	@ApiModelProperty(value = "年级")
	private String grade;
	/**
	 * 培养层次
	 */
	@ApiModelProperty(value = "培养层次")
	private String trainingLevel;

}
