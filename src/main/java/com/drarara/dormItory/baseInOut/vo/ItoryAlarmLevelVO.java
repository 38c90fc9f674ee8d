/*
 * Alarm-level row from the itory_alarm_level dictionary, holding a dictionary key, its display
 * name, a sort number and an ID serialized as a JSON string. It subclasses no entity, so Lombok
 * equality covers only these four fields.
 */
package com.drarara.dormItory.baseInOut.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 预警等级（字典 itory_alarm_level）视图实体类
 */
@Data
@ApiModel(value = "ItoryAlarmLevelVO对象", description = "预警等级")
public class ItoryAlarmLevelVO implements Serializable {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "主键")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long id;

	@ApiModelProperty(value = "预警等级")
	private String dictKey;

	@ApiModelProperty(value = "预警等级名称")
	private String dictValue;

	@ApiModelProperty(value = "排序")
	private Integer sort;
}
