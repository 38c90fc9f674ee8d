/*
 * Serves paged blacklist queries and turns the quick-search key into a fuzzy-match pattern before
 * the mapper runs.
 */
package com.drarara.dormInOut.service.impl;

import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.BlackUser;
import com.drarara.dormInOut.mapper.BlackUserMapper;
import com.drarara.dormInOut.service.IBlackUserService;
import com.drarara.dormInOut.vo.BlackUserVO;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 * 黑名单 服务实现类
 */
@Service
public class BlackUserServiceImpl extends BasicServiceImpl<BlackUserMapper, BlackUser> implements IBlackUserService {

	@Override
	public IPage<BlackUserVO> selectBlackUserPage(IPage<BlackUserVO> page, BlackUserVO blackUser) {
		// A non-blank key is wrapped in % for LIKE, so "abc" becomes "%abc%". The caller's VO is
		// changed in place.
		if (StrUtil.isNotBlank(blackUser.getQueryKey())) {
			blackUser.setQueryKey("%" + blackUser.getQueryKey() + "%");
		}
		// setRecords returns the same page object, now filled with this page's rows.
		return page.setRecords(baseMapper.selectBlackUserPage(page, blackUser));
	}

}
