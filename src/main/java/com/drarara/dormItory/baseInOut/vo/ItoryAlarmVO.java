/*
 * Alarm-rule view object that extends ItoryAlarm with four display-name strings: abnormal type,
 * in/out type, counting rule and alarm level. Lombok equality includes the inherited entity
 * fields.
 */
package com.drarara.dormItory.baseInOut.vo;

import com.drarara.dormItory.baseInOut.entity.ItoryAlarm;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 预警等级设置表 视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ItoryAlarmVO对象", description = "预警等级设置表")
public class ItoryAlarmVO extends ItoryAlarm {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "异常类型")
	private String alarmTypeName;

	@ApiModelProperty(value = "进出类型")
	private String ioTypeName;

	@ApiModelProperty(value = "统计规则")
	private String alarmCountName;

	@ApiModelProperty(value = "预警等级")
	private String alarmLevelName;
}
