/*
 * Holds a user's name, number, type, department and bed information as Strings. userId is a Long
 * written to JSON as a string, while buildingId, floorId and roomId are already Strings.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;

/**
 * 个人信息视图实体类
 */
@Data
@ApiModel(value = "AppUserVO对象", description = "个人信息")
public class AppUserVO implements Serializable {

	/**
	 * Fixed at 1 so serialized forms stay compatible across recompiles.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 姓名
	 */
	@ApiModelProperty(value = "姓名")
	private String userName;

	/**
	 * 工号学号
	 */
	@ApiModelProperty(value = "工号学号")
	private String userNo;

	/**
	 * 用户类型
	 */
	@ApiModelProperty(value = "用户类型")
	private String userType;

	/**
	 * 用户ID
	 */
	@ApiModelProperty(value = "用户ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long userId;

	/**
	 * 部门
	 */
	@ApiModelProperty(value = "部门")
	private String deptName;

	/**
	 * 床位信息
	 */
	@ApiModelProperty(value = "床位信息")
	private String bedInfo;

	/**
	 * 楼宇ID
	 */
	@ApiModelProperty(value = "楼宇ID")
	private String buildingId;

	/**
	 * 楼层ID
	 */
	@ApiModelProperty(value = "楼层ID")
	private String floorId;

	/**
	 * 房间ID
	 */
	@ApiModelProperty(value = "房间ID")
	private String roomId;

}
