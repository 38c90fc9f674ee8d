package com.drarara.custom.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.custom.entity.MajorTemp;

/**
 * 专业 Mapper 接口
 *
 */
public interface MajorTempMapper extends BaseMapper<MajorTemp> {

}
