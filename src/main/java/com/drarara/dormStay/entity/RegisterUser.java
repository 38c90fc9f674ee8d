/*
 * Maps table dorm_register_user with no fields of its own; every column it carries comes from
 * BasicEntity.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;

/**
 * 登记人员 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_register_user")
@ApiModel(value = "RegisterUser对象", description = "登记人员")
public class RegisterUser extends BasicEntity {

	private static final long serialVersionUID = 1L;

}
