/*
 * Carries one dormitory unit's headcounts, in-room rate and floors. Lombok generates the
 * accessors, and equality compares only the fields declared here, not those inherited from
 * BasicEntity.
 */
package com.drarara.dormItory.student.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * RotaUnit VO 值对象
 *
 */
@Data
@ApiModel(value = "RotaCampusVO对象", description = "RotaCampusVO对象")
@ToString
@EqualsAndHashCode(callSuper = false)
public class RotaUnitVO extends BasicEntity {

	/**
	 * Written to JSON as a string, so clients that parse numbers as doubles keep the full 64-bit
	 * ID.
	 */
	@ApiModelProperty(value = "单元ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long unitId;

	@ApiModelProperty(value = "单元名称")
	private String unitName;

	@ApiModelProperty(value = "入住人数")
	private Integer stus;

	@ApiModelProperty(value = "在寝人数")
	private Integer inStus;

	@ApiModelProperty(value = "不在寝人数")
	private Integer outStus;

	@ApiModelProperty(value = "请假人数")
	private Integer leaveStus;

	/**
	 * The rate is held as text, so any rounding or percent format is fixed by whatever code fills
	 * it.
	 */
	@ApiModelProperty(value = "在寝比率")
	private String inRate;

	@ApiModelProperty(value = "楼层")
	private List<RotaFloorVO> floorList;


}
