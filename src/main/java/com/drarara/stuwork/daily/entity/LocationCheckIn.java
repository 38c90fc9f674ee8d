/*
 * Persistent row of table stuwork_location_check_in, tying a service type code to a position id
 * and a check-in range string, with tenant and audit columns inherited from TenantBasicEntity.
 * positionId is written to JSON as a string, so large Long ids keep every digit in readers that
 * parse numbers as doubles.
 */
package com.drarara.stuwork.daily.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.TenantBasicEntity;

/**
 * 日常服务签到位置表 实体类
 */
@Data
@TableName("stuwork_location_check_in")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "LocationCheckIn对象", description = "日常服务签到位置表")
public class LocationCheckIn extends TenantBasicEntity {

	/**
	 * Serial version fixed at 1; changing it makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 服务类型
	 */
	@ApiModelProperty(value = "服务类型")
	private String serviceType;

	/**
	 * 位置id
	 */
	@ApiModelProperty(value = "位置id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long positionId;

	/**
	 * 签到范围
	 */
	@ApiModelProperty(value = "签到范围")
	private String locationRange;
}
