// Stand-in for the system service's org.springblade.system.user.dto.UserDTO (a User as handed to the user client).
package org.springblade.system.user.dto;

import com.baomidou.mybatisplus.annotation.TableField;
import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.system.user.entity.User;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "UserDTO对象", description = "UserDTO对象")
public class UserDTO extends User {

	private static final long serialVersionUID = 1L;

	/**
	 * the department the account held before this change
	 */
	@TableField(exist = false)
	private String originalDept;
}
