package com.drarara.custom.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.custom.entity.ClassTemp;

/**
 * 班级 Mapper 接口
 *
 */
public interface ClassTempMapper extends BaseMapper<ClassTemp> {

}
