// Stand-in for the system service's mapper of blade_dept (MyBatis-Plus BaseMapper; scanned as org.springblade.**.mapper.**).
package org.springblade.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import org.springblade.system.entity.Dept;

public interface SysDeptMapper extends BaseMapper<Dept> {
}
