/*
 * Manages holiday stay batches with a paged search, whose key is wrapped in % for LIKE matching,
 * and with lookups that delegate directly to HolidayStayBatchMapper.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.HolidayStayBatch;
import com.drarara.dormStay.mapper.HolidayStayBatchMapper;
import com.drarara.dormStay.service.IHolidayStayBatchService;
import com.drarara.dormStay.vo.HolidayStayBatchVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 * 节假日留宿批次 服务实现类
 *
 */
@Service
public class HolidayStayBatchServiceImpl extends BasicServiceImpl<HolidayStayBatchMapper, HolidayStayBatch> implements IHolidayStayBatchService {

	@Override
	public IPage<HolidayStayBatchVO> selectHolidayStayBatchPage(IPage<HolidayStayBatchVO> page, HolidayStayBatchVO holidayStayBatch) {
		// Changes the passed object in place; a blank key is left as it is.
		if(StrUtil.isNotBlank(holidayStayBatch.getQueryKey())) {
			holidayStayBatch.setQueryKey("%"+holidayStayBatch.getQueryKey()+"%");
		}
		return page.setRecords(baseMapper.selectHolidayStayBatchPage(page, holidayStayBatch));
	}

	@Override
	public Integer checkBatchName(Long id, String batchName) {
		return baseMapper.checkBatchName(id,batchName);
	}

	@Override
	public Integer checkBatchTime(Long id, String startTime,String endTime) {
		return baseMapper.checkBatchTime(id, startTime,endTime);
	}

	@Override
	public Integer checkDel(Long id, String toDay) {
		return baseMapper.checkDel(id, toDay);
	}

	@Override
	public List<HolidayStayBatch> batchList() {
		return baseMapper.batchList();
	}

	@Override
	public List<HolidayStayBatch> enableBatchList() {
		return baseMapper.enableBatchList();
	}


}
