// Stand-in for the system service's mapper of blade_user (MyBatis-Plus BaseMapper; scanned as org.springblade.**.mapper.**).
package org.springblade.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import org.springblade.system.user.entity.User;

public interface SysUserMapper extends BaseMapper<User> {
}
