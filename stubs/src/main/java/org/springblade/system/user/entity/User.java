// Stand-in for the system service's org.springblade.system.user.entity.User (a row of blade_user, an account).
package org.springblade.system.user.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.TenantBasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

import java.util.Date;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("blade_user")
@ApiModel(value = "User对象", description = "User对象")
public class User extends TenantBasicEntity {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty("编号")
	private String code;

	@ApiModelProperty("账号")
	private String account;

	@ApiModelProperty("密码")
	private String password;

	@ApiModelProperty("昵称")
	private String name;

	@ApiModelProperty("真名")
	private String realName;

	@ApiModelProperty("头像")
	private String avatar;

	@ApiModelProperty("邮箱")
	private String email;

	@ApiModelProperty("手机")
	private String phone;

	@ApiModelProperty("生日")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date birthday;

	@ApiModelProperty("性别")
	private Integer sex;

	@ApiModelProperty("角色id")
	private String roleId;

	@ApiModelProperty("部门id")
	private String deptId;

	@ApiModelProperty("岗位id")
	private String postId;
}
