package com.drarara.custom.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.custom.entity.StudentTemp;

/**
 * 临毕学生 Mapper 接口
 *
 */
public interface SimStudentTempMapper extends BaseMapper<StudentTemp> {

}
