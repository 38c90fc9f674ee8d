/*
 * Maps a row of the dorm_inspector table to a MyBatis-Plus entity, with each field bound to an
 * upper-case column by @TableField and the rest of the row handled by BasicEntity. Lombok
 * generates the accessors, and equality also compares the superclass fields. The inspector id goes
 * out in JSON as a string, so a large 64-bit value is not rounded by JavaScript clients; the
 * enabled and discipline flags are kept as plain strings.
 */
package com.drarara.dormDaily.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * Inspector实体类
 *
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("dorm_inspector")
@ApiModel(value = "Inspector对象", description = "检查人员表")
public class Inspector extends BasicEntity implements Serializable {
	/**
	 * Pins the serialization version, so a serialized Inspector can still be read after a
	 * recompile that leaves its fields unchanged.
	 */
	private static final long serialVersionUID = 1L;


	/**
	 * 检查人
	 */

	@JsonSerialize(
			using = ToStringSerializer.class
	)
	@ApiModelProperty(value = "检查人")
	@TableField("INSPECTOR")
    private Long inspector;

	/**
	 * 是否启用
	 */

	@ApiModelProperty(value = "是否启用")
	@TableField("IS_ENABLED")
    private String isEnabled;

	/**
	 * 备注
	 */

	@ApiModelProperty(value = "备注")
	@TableField("REMARK")
    private String remark;

	/**
	 * 检查范围类型
	 */

	@ApiModelProperty(value = "检查范围类型")
	@TableField("SCOPE_TYPE")
    private String scopeType;

	/**
	 * 检查范围
	 */

	@ApiModelProperty(value = "检查范围")
	@TableField("INSPECT_SCOPE")
    private String inspectScope;

	/**
	 * 是否宿舍违纪项
	 */

	@ApiModelProperty(value = "是否宿舍违纪项")
	@TableField("IS_DISCIPLINE")
    private String isDiscipline;

	/**
	 * 所属评定小组code
	 */

	@ApiModelProperty(value = "所属评定小组code")
	@TableField("GROUP_CODE")
    private String groupCode;


}
