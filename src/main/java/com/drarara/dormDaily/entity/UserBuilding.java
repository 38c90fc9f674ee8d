/*
 * Links a user to a building under a resource type, stored in dorm_user_building. With no
 * @TableField annotations, the column names follow MyBatis-Plus's field-name mapping. Both IDs are
 * written to JSON as strings, so JavaScript clients keep Long values above 2^53 exact.
 */
package com.drarara.dormDaily.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * UserBuilding实体类
 * @ClassName UserBuilding
 */
@Data
@TableName("dorm_user_building")
@ApiModel(value = "UserBuilding对象", description = "UserBuilding对象")
public class UserBuilding extends BasicEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 用户id
	 */
	@ApiModelProperty(value = "用户id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long userId;
	/**
	 * 楼宇Id
	 */
	@ApiModelProperty(value = "楼宇Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long buildingId;
	/**
	 * 资源类型
	 */
	@ApiModelProperty(value = "资源类型")
	private String resourcesType;


}
