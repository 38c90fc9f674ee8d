package com.drarara.basedata.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.basedata.entity.Student;

/**
 * 学生 Mapper 接口（base_student）
 */
public interface StuVOMapper extends BaseMapper<Student> {

}
