/*
 * Maps a row of base_major, attaching a major to a department by deptId. Classes reference majors
 * through their majorId.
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
 * 专业实体类（基础数据服务 base_major）
 */
@Data
@TableName("base_major")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "Major对象", description = "专业")
public class Major extends TenantBasicEntity {

	/**
	 * Fixed version id. deptId is written as a JSON string, and equality includes the superclass's
	 * fields through callSuper.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 专业名称
	 */
	@ApiModelProperty(value = "专业名称")
	private String majorName;
	/**
	 * 专业编码
	 */
	@ApiModelProperty(value = "专业编码")
	private String majorCode;
	/**
	 * 院系id
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "院系id")
	private Long deptId;
	/**
	 * 培养层次
	 */
	@ApiModelProperty(value = "培养层次")
	private String trainingLevel;

}
