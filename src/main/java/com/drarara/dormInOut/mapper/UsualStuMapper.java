package com.drarara.dormInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.dormInOut.entity.UsualStu;

/**
 * 班级补位表 Mapper 接口
 *
 */
public interface UsualStuMapper extends BaseMapper<UsualStu> {

}
