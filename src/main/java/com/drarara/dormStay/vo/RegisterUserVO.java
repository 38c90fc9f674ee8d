/*
 * Extends the registered-user entity with fields for queries and display. Building ids, names and
 * scope are each held as a single string, along with the user's name, number, college and id.
 * Equality includes the inherited entity fields.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.RegisterUser;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 视图实体类
 *
 */
@EqualsAndHashCode(callSuper = true)
@Data
@ApiModel(value = "RegisterUserVO对象", description = "登记人员")
public class RegisterUserVO extends RegisterUser {
	/**
	 * A fixed serial version keeps serialized forms compatible while this value stays unchanged.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	/**
	 * 登记楼宇主键
	 */
	@ApiModelProperty(value = "楼宇主键")
	private String buildingIds;
	/**
	 * 登记楼宇名称
	 */
	@ApiModelProperty(value = "楼宇名称")
	private String buildingNames;
	/**
	 * 登记楼宇范围
	 */
	@ApiModelProperty(value = "楼宇范围")
	private String buildingScope;
	/**
	 * 用户姓名
	 */
	@ApiModelProperty(value = "用户姓名")
	private String userName;
	/**
	 * 学号/工号
	 */
	@ApiModelProperty(value = "学号/工号")
	private String userNumber;
	/**
	 * 院系
	 */
	@ApiModelProperty(value = "院系")
	private String collegeName;
	/**
	 * 用户id
	 */
	@ApiModelProperty(value = "用户id")
	private String userId;

}
