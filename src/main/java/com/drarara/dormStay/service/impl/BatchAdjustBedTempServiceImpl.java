package com.drarara.dormStay.service.impl;

import com.drarara.dormStay.entity.BatchAdjustBedTemp;
import com.drarara.dormStay.mapper.BatchAdjustBedTempMapper;
import com.drarara.dormStay.service.IBatchAdjustBedTempService;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 * 批量调宿床位临时表 服务实现类
 */
@Service
public class BatchAdjustBedTempServiceImpl extends BasicServiceImpl<BatchAdjustBedTempMapper, BatchAdjustBedTemp> implements IBatchAdjustBedTempService {

}
