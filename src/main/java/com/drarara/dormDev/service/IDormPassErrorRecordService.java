/*
 * Service contract for dorm pass error records that adds nothing to BasicService.
 */
package com.drarara.dormDev.service;

import com.drarara.dormDev.entity.DormPassErrorRecord;

import org.springblade.core.mp.basic.BasicService;

public interface IDormPassErrorRecordService extends BasicService<DormPassErrorRecord> {


}
