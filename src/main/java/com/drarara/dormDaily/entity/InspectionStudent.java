/*
 * Maps the dorm_inspection_student table. Each row holds the points one check item deducted within
 * a bed-level inspection, which is referenced by inspectionBedId.
 */
package com.drarara.dormDaily.entity;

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
 * InspectionStudent实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("dorm_inspection_student")
@ApiModel(value = "InspectionStudent对象", description = "个人卫生检查明细表")
public class InspectionStudent extends BasicEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Serialized as a JSON string, like itemId below, so large 64-bit ids survive JavaScript
	 * number parsing.
	 */
	@ApiModelProperty(value = "床位检查Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long inspectionBedId;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "检查项Id")
	private Long itemId;

	/**
	 * Nullable Integer. Equality ignores inherited BasicEntity fields because callSuper is false.
	 */
	@ApiModelProperty(value = "扣分分值")
	private Integer deductPoints;

}
