package com.drarara.custom.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.custom.entity.DeptTemp;

/**
 * 部门 Mapper 接口
 *
 */
public interface DeptTempMapper extends BaseMapper<DeptTemp> {

}
