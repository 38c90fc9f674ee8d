/*
 * Implements dorm-choice history queries on top of the ChooseHistory mapper. One finds records
 * older than a cutoff taken from the system parameter cache, and one fetches a record by student
 * and bed.
 */
package com.drarara.dormStay.service.impl;

import com.drarara.dormStay.entity.ChooseHistory;
import com.drarara.dormStay.mapper.ChooseHistoryMapper;
import com.drarara.dormStay.service.IChooseHistoryService;

import java.util.Date;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.stereotype.Service;

/**
 * 选宿舍操作记录 服务实现类
 *
 */
@Slf4j
@Service
public class ChooseHistoryServiceImpl extends BasicServiceImpl<ChooseHistoryMapper, ChooseHistory> implements IChooseHistoryService {

    @Override
    public List<ChooseHistory> queryOverTimeList() {
        //超时时长
        String checkTime = SysCache.getParamByKey("CHOOSE_DORM_CHECK_PAY_TIME");
        // The parameter holds minutes; a missing or non-numeric value makes Integer.parseInt
        // throw. For example, 30 gives 30*60*1000 = 1,800,000 ms.
        long time = Integer.parseInt(checkTime) * 60 * 1000;
        //当前时间
        Date now = new Date();
        //超时时间点
        Date beforeDate = new Date(now.getTime() - time);
        // The cutoff is now minus the timeout, formatted to seconds; at 10:30:00 with a 30-minute
        // timeout the mapper receives a string ending in 10:00:00.
        String startTime = DateUtil.format(beforeDate, "yyyy-MM-dd HH:mm:ss");
        return baseMapper.queryOverTimeList(startTime);
    }

    @Override
    public ChooseHistory queryChooseHistory(Long studentId, Long bedId) {
        // Passes both ids straight to the mapper and returns whatever single record it yields.
        return baseMapper.queryChooseHistory(studentId, bedId);
    }
}
