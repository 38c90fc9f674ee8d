package com.drarara.dormStay.service;

import com.drarara.dormStay.entity.BatchAdjustBedTemp;
import org.springblade.core.mp.basic.BasicService;

/**
 * 批量调宿床位临时表 服务类
 */
public interface IBatchAdjustBedTempService extends BasicService<BatchAdjustBedTemp> {

}
