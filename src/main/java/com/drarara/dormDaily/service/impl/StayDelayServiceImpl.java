/*
 * Pages and details StayDelay records through StayDelayMapper, on top of the inherited base CRUD
 * service.
 */
package com.drarara.dormDaily.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.StayDelay;
import com.drarara.dormDaily.mapper.StayDelayMapper;
import com.drarara.dormDaily.service.IStayDelayService;
import com.drarara.dormDaily.vo.StayDelayVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 * StayDelay 服务实现类
 */
@Service
public class StayDelayServiceImpl extends BasicServiceImpl<StayDelayMapper, StayDelay> implements IStayDelayService {

	@Override
	public IPage<StayDelayVO> selectStayDelayPage(IPage<StayDelayVO> page, StayDelayVO stayDelay) {
		if (StrUtil.isNotBlank(stayDelay.getQueryKey())) {
			// The caller's VO is changed in place: key "abc" becomes "%abc%" for a contains-style
			// LIKE match. A blank key is passed on unchanged.
			stayDelay.setQueryKey("%" + stayDelay.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectStayDelayPage(page, stayDelay));
	}

	@Override
	public List<StayDelayVO> stayDelayDetail(Long id) {
		// Returns every row the mapper's detail query finds for the id, as a list rather than one
		// record.
		return baseMapper.stayDelayDetail(id);
	}
}
