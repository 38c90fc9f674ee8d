/*
 * Pages civilized-dorm history records through the CivilizedHis mapper, after turning a non-blank
 * search key into a LIKE pattern.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.CivilizedHis;
import com.drarara.dormStay.mapper.CivilizedHisMapper;
import com.drarara.dormStay.service.ICivilizedHisService;
import com.drarara.dormStay.vo.CivilizedHisVO;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 * 学生宿舍文明历史记录 服务实现类
 *
 */
@Service
public class CivilizedHisServiceImpl extends BasicServiceImpl<CivilizedHisMapper, CivilizedHis> implements ICivilizedHisService {

	@Override
	public IPage<CivilizedHisVO> selectCivilizedHisPage(IPage<CivilizedHisVO> page, CivilizedHisVO civilizedHis) {
		// Overwrites the key in the caller's VO with the %-wrapped form, so passing the same
		// object twice wraps it twice.
		if (StrUtil.isNotBlank(civilizedHis.getQueryKey())) {
			civilizedHis.setQueryKey("%" + civilizedHis.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectCivilizedHisPage(page, civilizedHis));
	}

}
