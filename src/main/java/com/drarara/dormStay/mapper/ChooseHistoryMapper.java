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
     * startTime is a String here, while queryChooseHistory takes Longs.
     */
    List<ChooseHistory> queryOverTimeList(String startTime);

    /**
     * Returns one record: the latest of the student on the bed.
     */
    ChooseHistory queryChooseHistory(Long studentId, Long bedId);
}
