/*
 * Provides storage for inout type rows: paging, deletion by id, bulk deletion by owning rule id,
 * and a list of types that the mapper selects as unusual rules.
 */
package com.drarara.dormInOut.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.InoutType;
import com.drarara.dormInOut.mapper.InoutTypeMapper;
import com.drarara.dormInOut.service.IInoutTypeService;
import com.drarara.dormInOut.vo.InoutTypeVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 入离舍类型信息 服务实现类
 */
@Service
public class InoutTypeServiceImpl extends BasicServiceImpl<InoutTypeMapper, InoutType> implements IInoutTypeService {

	@Override
	public IPage<InoutTypeVO> selectInoutTypePage(IPage<InoutTypeVO> page, InoutTypeVO inoutType) {
		// Wraps the key as "%key%" for a LIKE match, changing the caller's VO.
		if (StrUtil.isNotBlank(inoutType.getQueryKey())){
			inoutType.setQueryKey("%" + inoutType.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectInoutTypePage(page, inoutType));
	}

	/**
	 * 根据主键删除
	 *
	 * @param id
	 * @return
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public boolean deleteById(Long id) {
		return removeById(id);
	}

	/**
	 * 根据规则ID删除
	 *
	 * @param ruleId
	 * @return
	 */
	@Override
	public boolean deleteByRuleId(Long ruleId) {
		// Removes every type of one rule; the rule service calls it before reinserting types and
		// after deleting a rule.
		return baseMapper.deleteByRuleId(ruleId);
	}

	/**
	 * 获取不正常规则
	 *
	 * @return
	 */
	@Override
	public List<InoutTypeVO> getUnusualRuleList() {
		// The mapper query alone decides which types count as unusual.
		return baseMapper.getUnusualRuleList();
	}


}
