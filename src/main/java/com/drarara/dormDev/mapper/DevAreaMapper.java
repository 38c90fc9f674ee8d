package com.drarara.dormDev.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.dormDev.entity.DevArea;

/**
 * 设备区域 Mapper 接口
 */
public interface DevAreaMapper extends BaseMapper<DevArea> {

}
