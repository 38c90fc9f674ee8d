// Stand-in for the system service's mapper of blade_dict_biz (MyBatis-Plus BaseMapper; scanned as org.springblade.**.mapper.**).
package org.springblade.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import org.springblade.system.entity.DictBiz;

public interface SysDictBizMapper extends BaseMapper<DictBiz> {
}
