/*
 * Links a registration user to a building in table dorm_register_building. Each row holds a single
 * pair, so a user with several buildings has several rows. Both ids are Longs written to JSON as
 * strings to stay exact in JavaScript.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;

/**
 * 登记人员楼宇 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_register_building")
@ApiModel(value = "RegisterBuilding对象", description = "登记人员楼宇")
public class RegisterBuilding extends BasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 登记人员ID
	 */
	@ApiModelProperty(value = "登记人员ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long userId;

	/**
	 * 楼宇ID
	 */
	@ApiModelProperty(value = "楼宇ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long buildingId;

}
