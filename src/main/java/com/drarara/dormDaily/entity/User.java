/*
 * Stores a dormitory staff member's work number and two string flags, zt and shzt, in dorm_user,
 * with the shared columns from BasicEntity. The two flags are plain strings, and nothing here
 * restricts their values.
 */
package com.drarara.dormDaily.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;

import java.io.Serializable;

/**
 * 宿舍人员 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_user")
@ApiModel(value = "User对象", description = "宿舍人员")
public class User extends BasicEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "工号")
	private String userNumber;
	@ApiModelProperty(value = "是否报表")
	private String zt;
	@ApiModelProperty(value = "是否流程审核")
	private String shzt;
}
