/*
 * A thin service over the not-in-school mapper. It offers a paged search with a fuzzy quick-search
 * key, a bulk delete by end-day range, and a lookup of one student's record that ends on a given
 * day.
 */
package com.drarara.dormInOut.service.impl;

import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.NotInSchool;
import com.drarara.dormInOut.mapper.NotInSchoolMapper;
import com.drarara.dormInOut.service.INotInSchoolService;
import com.drarara.dormInOut.vo.NotInSchoolVO;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 * 疑似不在校记录 服务实现类
 */
@Service
public class NotInSchoolServiceImpl extends BasicServiceImpl<NotInSchoolMapper, NotInSchool> implements INotInSchoolService {

	@Override
	public IPage<NotInSchoolVO> selectNotInSchoolPage(IPage<NotInSchoolVO> page, NotInSchoolVO notInSchool) {
		if (StrUtil.isNotBlank(notInSchool.getQueryKey())) {
			notInSchool.setQueryKey("%" + notInSchool.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectNotInSchoolPage(page, notInSchool));
	}

	@Override
	public boolean deleteByTime(String startDay, String endDay) {
		// Any row count, including 0, gives true, so the result does not tell callers whether rows
		// were deleted.
		return baseMapper.deleteByTime(startDay, endDay) >= 0;
	}

	@Override
	public NotInSchool queryByTime(String day, Long studentId) {
		// Returns the single record the mapper finds for that student and end day.
		return baseMapper.queryByTime(day, studentId);
	}

}
