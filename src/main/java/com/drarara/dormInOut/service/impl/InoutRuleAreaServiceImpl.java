/*
 * Handles rule-area records through InoutRuleAreaMapper. It offers a paged search that wraps the
 * key in LIKE wildcards, a transactional delete by id using the inherited removeById, and a delete
 * by rule id delegated to the mapper's deleteByRuleId.
 */
package com.drarara.dormInOut.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.InoutRuleArea;
import com.drarara.dormInOut.mapper.InoutRuleAreaMapper;
import com.drarara.dormInOut.service.IInoutRuleAreaService;
import com.drarara.dormInOut.vo.InoutRuleAreaVO;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 出入区域 服务实现类
 *
 */
@Service
public class InoutRuleAreaServiceImpl extends BasicServiceImpl<InoutRuleAreaMapper, InoutRuleArea> implements IInoutRuleAreaService {

	@Override
	public IPage<InoutRuleAreaVO> selectInoutRuleAreaPage(IPage<InoutRuleAreaVO> page, InoutRuleAreaVO inoutRuleArea) {
		// Key "abc" becomes "%abc%"; a blank key goes to the mapper unchanged.
		if (StrUtil.isNotBlank(inoutRuleArea.getQueryKey())) {
			inoutRuleArea.setQueryKey("%" + inoutRuleArea.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectInoutRuleAreaPage(page, inoutRuleArea));
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public boolean deleteById(Long id) {
		return removeById(id);
	}

	@Override
	public boolean deleteByRuleId(Long ruleId) {
		return baseMapper.deleteByRuleId(ruleId);
	}
}
