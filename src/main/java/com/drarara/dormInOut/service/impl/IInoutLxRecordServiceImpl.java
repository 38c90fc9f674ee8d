package com.drarara.dormInOut.service.impl;

import com.drarara.dormInOut.entity.InoutLxRecord;
import com.drarara.dormInOut.mapper.InoutLxRecordMapper;
import com.drarara.dormInOut.service.IInoutLxRecordService;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 * 联系记录 服务实现类
 */
@Service
public class IInoutLxRecordServiceImpl extends BasicServiceImpl<InoutLxRecordMapper, InoutLxRecord> implements IInoutLxRecordService {

}
