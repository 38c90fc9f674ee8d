/*
 * Serves abnormal time periods. It offers a paged search with the quick-search key wrapped for
 * LIKE, and a pass-through that lists the periods of one type.
 */
package com.drarara.dormInOut.service.impl;

import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.Times;
import com.drarara.dormInOut.mapper.TimesMapper;
import com.drarara.dormInOut.service.ITimesService;
import com.drarara.dormInOut.vo.TimesVO;
import java.util.List;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 * 异常时间段 服务实现类
 */
@Service
public class TimesServiceImpl extends BasicServiceImpl<TimesMapper, Times> implements ITimesService {

	@Override
	public IPage<TimesVO> selectTimesPage(IPage<TimesVO> page, TimesVO times) {
		// A null or blank key is left as it is, so the mapper gets no pattern; "ab" becomes
		// "%ab%".
		if (StrUtil.isNotBlank(times.getQueryKey())) {
			times.setQueryKey("%" + times.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectTimesPage(page, times));
	}

	@Override
	public List<Times> selectTimesByType(String type) {
		return baseMapper.selectTimesByType(type);
	}

}
