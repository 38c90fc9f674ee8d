/*
 * MyBatis-Plus entity for table DEV_AREA, where each row ties a device to an area and records the
 * area's type. The common columns come from BasicEntity, and each property maps to an upper-case
 * column through @TableField.
 */
package com.drarara.dormDev.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;

/**
 * 设备区域
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DEV_AREA")
@ApiModel(value = "DevArea对象", description = "设备区域")
public class DevArea extends BasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Written to JSON as a string via ToStringSerializer, so long device ids stay exact in
	 * JavaScript.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "设备ID")
	@TableField("DEVICE_ID")
	private Long deviceId;

	@ApiModelProperty(value = "区域ID")
	@TableField("AREA_ID")
	private Long areaId;

	@ApiModelProperty(value = "区域类型")
	@TableField("AREA_TYPE")
	private String areaType;

}
