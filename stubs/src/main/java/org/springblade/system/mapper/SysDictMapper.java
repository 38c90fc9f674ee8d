// Stand-in for the system service's mapper of blade_dict (MyBatis-Plus BaseMapper; scanned as org.springblade.**.mapper.**).
package org.springblade.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import org.springblade.system.entity.Dict;

public interface SysDictMapper extends BaseMapper<Dict> {
}
