package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.dormStay.entity.BatchAdjustBedTemp;

/**
 * 批量调整住宿信息临时表 Mapper 接口
 */
public interface BatchAdjustBedTempMapper extends BaseMapper<BatchAdjustBedTemp> {

}
