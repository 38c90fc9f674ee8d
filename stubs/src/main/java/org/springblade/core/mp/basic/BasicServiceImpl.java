// Stand-in for the framework's org.springblade.core.mp.basic.BasicServiceImpl (no published SpringBlade version has it):
// the framework's BaseServiceImpl (save/updateById fill the audit columns, deleteLogic removes logically).
package org.springblade.core.mp.basic;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import org.springblade.core.mp.base.BaseEntity;
import org.springblade.core.mp.base.BaseServiceImpl;

public class BasicServiceImpl<M extends BaseMapper<T>, T extends BaseEntity> extends BaseServiceImpl<M, T> implements BasicService<T> {
}
