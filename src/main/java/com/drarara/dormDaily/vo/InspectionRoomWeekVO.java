/*
 * Holds one room's inspection summary for a week: the number of checks, the week, the earliest
 * check time, the average score and the final re-check score. It extends BasicEntity, so it
 * carries the base entity fields but none of the inspection record fields.
 */
package com.drarara.dormDaily.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * 卫生检查房间周视图实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "InspectionRoomWeekVO对象", description = "卫生检查房间周")
public class InspectionRoomWeekVO extends BasicEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty("房间ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;

	/**
	 * ToStringSerializer is on every field, including the Integer count and scores, so JSON
	 * clients receive all these values as text.
	 */
	@ApiModelProperty("检查次数")
	@JsonSerialize(using = ToStringSerializer.class)
	private Integer checkNum;

	@ApiModelProperty("检查周次（年）")
	@JsonSerialize(using = ToStringSerializer.class)
	private String week;

	@ApiModelProperty("最早检查时间")
	@JsonSerialize(using = ToStringSerializer.class)
	private String checkTime;

	@ApiModelProperty("平均分")
	@JsonSerialize(using = ToStringSerializer.class)
	private Integer avgScore;

	@ApiModelProperty("最终复查分")
	@JsonSerialize(using = ToStringSerializer.class)
	private Integer lastScore;

}
