/*
 * Spring service for configuration entries that hands every call to ConfigMapper. Only the page
 * query does work of its own: it wraps a non-blank query key in SQL LIKE wildcards and stores the
 * mapper's list as the page records. The key lookup, key update and params lookup pass the code
 * through unchanged.
 */
package com.drarara.dormInOut.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.Config;
import com.drarara.dormInOut.mapper.ConfigMapper;
import com.drarara.dormInOut.service.IConfigService;
import com.drarara.dormInOut.vo.ConfigVO;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

@Service
public class ConfigServiceImpl extends BasicServiceImpl<ConfigMapper, Config> implements IConfigService {

	@Override
	public IPage<ConfigVO> selectConfigPage(IPage<ConfigVO> page, ConfigVO config) {
		// The key is rewritten in place on the caller's VO, so "abc" becomes "%abc%" for the
		// mapper's LIKE match and stays that way on the object afterwards.
		if (StrUtil.isNotBlank(config.getQueryKey())){
			config.setQueryKey("%"+config.getQueryKey()+"%");
		}
		return page.setRecords(baseMapper.selectConfigPage(page, config));
	}

	@Override
	public ConfigVO getParamByKey(String code) {
		return baseMapper.getParamByKey(code);
	}

	@Override
	public void setParamByKey(String code, String value) {
		baseMapper.setParamByKey(code,value);
	}

	@Override
	public String getParams(String code) {
		return baseMapper.getParams(code);
	}
}
