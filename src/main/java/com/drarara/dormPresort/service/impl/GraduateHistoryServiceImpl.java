package com.drarara.dormPresort.service.impl;

import com.drarara.dormPresort.entity.GraduateHistory;
import com.drarara.dormPresort.mapper.GraduateHistoryMapper;
import com.drarara.dormPresort.service.IGraduateHistoryService;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 * 毕业生历史批次生 服务实现类
 */
@Service
public class GraduateHistoryServiceImpl extends BasicServiceImpl<GraduateHistoryMapper, GraduateHistory> implements IGraduateHistoryService {

}
