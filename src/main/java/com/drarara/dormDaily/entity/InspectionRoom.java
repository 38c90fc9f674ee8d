/*
 * Maps the dorm_inspection_room table. Each row records a room-level result of one inspection
 * against one check item, as points deducted and a violation flag.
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
 * InspectionRoom实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("dorm_inspection_room")
@ApiModel(value = "InspectionRoom对象", description = "宿舍卫生检查明细表")
public class InspectionRoom extends BasicEntity implements Serializable {

	/**
	 * Equality ignores inherited BasicEntity fields because callSuper is false, so two rows with
	 * the same own fields compare equal.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Both id fields serialize as JSON strings, keeping 64-bit precision in JavaScript clients.
	 */
	@ApiModelProperty(value = "检查Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long inspectionId;
	@ApiModelProperty(value = "检查项Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long itemId;
	@ApiModelProperty(value = "扣分分值")
	private Integer deductPoints;
	@ApiModelProperty(value = "是否违规")
	private String isViolate;

}
