/*
 * Pages and details StayHoildays records through StayHoildaysMapper, on top of the inherited base
 * CRUD service.
 */
package com.drarara.dormDaily.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.StayHoildays;
import com.drarara.dormDaily.mapper.StayHoildaysMapper;
import com.drarara.dormDaily.service.IStayHoildaysService;
import com.drarara.dormDaily.vo.StayHoildaysVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 * StayHoildays 服务实现类
 */
@Service
public class StayHoildaysServiceImpl extends BasicServiceImpl<StayHoildaysMapper, StayHoildays> implements IStayHoildaysService {

	@Override
	public IPage<StayHoildaysVO> selectStayHoildaysPage(IPage<StayHoildaysVO> page, StayHoildaysVO stayHoildays) {
		if (StrUtil.isNotBlank(stayHoildays.getQueryKey())) {
			// The caller's VO is changed in place: key "abc" becomes "%abc%" for a contains-style
			// LIKE match. A blank key is passed on unchanged.
			stayHoildays.setQueryKey("%" + stayHoildays.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectStayHoildaysPage(page, stayHoildays));
	}

	@Override
	public List<StayHoildaysVO> stayHoildaysDetail(Long id) {
		// Returns every row the mapper's detail query finds for the id, as a list rather than one
		// record.
		return baseMapper.stayHoildaysDetail(id);
	}
}
