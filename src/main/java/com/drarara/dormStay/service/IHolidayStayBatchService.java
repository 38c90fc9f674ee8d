/*
 * Service for HolidayStayBatch records: a paged VO query, three Integer-returning checks on name,
 * time span and deletion, and two plain lists of batches.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.HolidayStayBatch;
import com.drarara.dormStay.vo.HolidayStayBatchVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

public interface IHolidayStayBatchService extends BasicService<HolidayStayBatch> {

    IPage<HolidayStayBatchVO> selectHolidayStayBatchPage(IPage<HolidayStayBatchVO> page, HolidayStayBatchVO holidayStayBatch);

    /**
     * Pairs the batch id with the value being checked, as the time and delete checks below also
     * do.
     */
    Integer checkBatchName(Long id, String batchName);

    /**
     * Start and end times are passed as Strings, not date types.
     */
    Integer checkBatchTime(Long id, String startTime,String endTime);

    Integer checkDel(Long id, String startTime);

    List<HolidayStayBatch> batchList();

    List<HolidayStayBatch> enableBatchList();
}
