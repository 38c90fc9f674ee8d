package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.dormStay.entity.ChooseHistory;

import java.util.List;

/**
 * 选宿记录表 Mapper 接口
 *
 *
 */
public interface ChooseHistoryMapper extends BaseMapper<ChooseHistory> {

    /**
     * batchId is a String here, while queryChooseHistory takes a Long.
     */
    List<ChooseHistory> queryOverTimeList(String startTime);

    /**
     * Returns one record, so each batch and student pair is expected to match at most one row.
     */
    ChooseHistory queryChooseHistory(Long studentId, Long bedId);
}
