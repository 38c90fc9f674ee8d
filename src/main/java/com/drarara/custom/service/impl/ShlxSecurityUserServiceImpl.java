/*
 * Runs the paged security-user search after wrapping the search key in % wildcards on the caller's
 * VO. It returns the given page with the mapper's rows as its records.
 */
package com.drarara.custom.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.entity.ShlxSecurityUser;
import com.drarara.custom.mapper.ShlxSecurityUserMapper;
import com.drarara.custom.service.IShlxSecurityUserService;
import com.drarara.custom.vo.ShlxSecurityUserVO;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 *  服务实现类
 *
 */
@Service
public class ShlxSecurityUserServiceImpl extends BasicServiceImpl<ShlxSecurityUserMapper, ShlxSecurityUser> implements IShlxSecurityUserService {

	@Override
	public IPage<ShlxSecurityUserVO> selectShlxSecurityUserPage(IPage<ShlxSecurityUserVO> page, ShlxSecurityUserVO shlxSecurityUser) {
		if (StrUtil.isNotBlank(shlxSecurityUser.getQueryKey())) {
			// Only non-blank keys are wrapped, so abc becomes %abc%; a whitespace-only key is left
			// as it is.
			shlxSecurityUser.setQueryKey("%"+shlxSecurityUser.getQueryKey()+"%");
		}
		return page.setRecords(baseMapper.selectShlxSecurityUserPage(page, shlxSecurityUser));
	}
}
