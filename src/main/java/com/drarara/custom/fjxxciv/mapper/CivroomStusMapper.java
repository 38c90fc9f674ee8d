package com.drarara.custom.fjxxciv.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.custom.fjxxciv.entity.CivroomStus;

/**
 * 文明宿舍检查学生 Mapper 接口
 */
public interface CivroomStusMapper extends BaseMapper<CivroomStus> {

}
