/*
 * Spring service for dorm pass error records; every operation comes from BasicServiceImpl through
 * DormPassErrorRecordMapper.
 */
package com.drarara.dormDev.service.impl;

import com.drarara.dormDev.entity.DormPassErrorRecord;
import com.drarara.dormDev.mapper.DormPassErrorRecordMapper;
import com.drarara.dormDev.service.IDormPassErrorRecordService;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

@Service
public class DormPassErrorRecordServiceImpl extends BasicServiceImpl<DormPassErrorRecordMapper, DormPassErrorRecord> implements IDormPassErrorRecordService {


}
