package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.dormDaily.vo.DormTreeVO;

/**
 * Mapper over DormTreeVO that exposes only the CRUD methods inherited from BaseMapper.
 */
public interface DormTreeMapper extends BaseMapper<DormTreeVO> {

}
