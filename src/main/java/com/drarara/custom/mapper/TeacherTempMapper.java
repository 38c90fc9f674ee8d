package com.drarara.custom.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.custom.entity.TeacherTemp;

/**
 * 在职教职工表 Mapper 接口
 *
 */
public interface TeacherTempMapper extends BaseMapper<TeacherTemp> {

}
